/*
 * Loads and saves one playlist's details through a PlaylistSaveRepository. loadPlaylistById
 * fetches the playlist, and updatePlaylist2 writes back a Playlist object. Both methods run their
 * stream through MediaUiUtils.applySchedulers with the view, give separate success and failure
 * consumers built with this presenter, and register the subscription with addDisposable.
 */
package com.galrifen.player.music.mvp.presenter;

import app.music.audio.check.PlaylistDialogCallback;
import app.music.audio.check.PlaylistUpdateView;
import app.music.audio.sort.PlaylistSaveRepository;
import app.music.presenter.callback.PlaylistEditErrorConsumer;
import app.music.presenter.callback.PlaylistEditFailConsumer;
import app.music.presenter.callback.PlaylistEditLoadConsumer;
import app.music.presenter.callback.PlaylistEditUpdateConsumer;
import app.util2.MediaUiUtils;

import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

/**
 * use to edit playlist info
 */
public final class PlaylistEditPresenter extends BasePresenter<PlaylistUpdateView, PlaylistSaveRepository> implements PlaylistDialogCallback {

    /**
     * Starts as a new PlaylistSaveRepository. Both data methods throw a NullPointerException if
     * setModel has stored null.
     */
    public PlaylistSaveRepository model = new PlaylistSaveRepository();

    public PlaylistEditPresenter(PlaylistUpdateView playlistEditView) {
        super(playlistEditView);
        Intrinsics.checkParameterIsNotNull(playlistEditView, "playlistEditView");
    }

    @Override
    public void onCreate() {

    }

    public PlaylistSaveRepository getModel() {
        return model;
    }

    @Override
    public void setModel(PlaylistSaveRepository model) {
        this.model = model;
    }

    public void loadPlaylistById(long playlistId) {
        PlaylistSaveRepository model = getModel();
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // model.getPlaylist feeds PlaylistEditLoadConsumer, and failures go to
        // PlaylistEditErrorConsumer.
        Disposable disposable = MediaUiUtils.applySchedulers(model.getPlaylist(playlistId), view)
                .subscribe(new PlaylistEditLoadConsumer(this), new PlaylistEditErrorConsumer(this));

        addDisposable(disposable);
    }

    public void updatePlaylist2(Playlist playlist) {
        // The playlist must be non-null before the model is touched.
        Intrinsics.checkParameterIsNotNull(playlist, "playlist");
        PlaylistSaveRepository model = getModel();
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // model.savePlaylist writes the given playlist. A success goes to
        // PlaylistEditUpdateConsumer and a failure to PlaylistEditFailConsumer.
        Disposable disposable = MediaUiUtils.applySchedulers(model.savePlaylist(playlist), view)
                .subscribe(new PlaylistEditUpdateConsumer(this), new PlaylistEditFailConsumer(this));

        addDisposable(disposable);
    }

    /**
     * Static accessor for the presenter's TAG. A null presenter throws a NullPointerException.
     */
    public static final String getPresenterTitle(PlaylistEditPresenter presenter) {
        return presenter.getTAG();
    }
}

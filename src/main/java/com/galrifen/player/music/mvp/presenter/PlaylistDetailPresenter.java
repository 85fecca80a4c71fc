/*
 * Works on one playlist through a PlaylistRepository. Each method asks the repository for a stream
 * keyed by the playlist id, runs it through MediaUiUtils.applySchedulers with the view, and
 * subscribes a consumer built with this presenter. Only loadPlaylistById supplies an error
 * consumer and registers its subscription with addDisposable; the other two methods subscribe with
 * a success consumer alone. getPresenterTitle exposes a presenter's TAG statically.
 */
package com.galrifen.player.music.mvp.presenter;

import android.annotation.SuppressLint;

import app.music.audio.check.PlaylistEditView;
import app.music.audio.check.PlaylistSortCallback;
import app.music.audio.sort.PlaylistListModel;
import app.music.audio.sort.PlaylistRepository;
import app.music.presenter.callback.PlaylistDetailDeleteConsumer;
import app.music.presenter.callback.PlaylistDetailErrorConsumer;
import app.music.presenter.callback.PlaylistDetailLoadConsumer;
import app.music.presenter.callback.PlaylistDetailRenameConsumer;
import app.util2.MediaUiUtils;

import com.galrifen.player.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistDetailPresenter extends BasePresenter<PlaylistEditView, PlaylistRepository> implements PlaylistSortCallback {

    /**
     * Starts as a new PlaylistRepository. Each method throws a NullPointerException if setModel
     * has stored null.
     */
    public PlaylistRepository model = new PlaylistRepository();

    public PlaylistDetailPresenter(PlaylistEditView playlistDetailView) {
        super(playlistDetailView);
        Intrinsics.checkParameterIsNotNull(playlistDetailView, "playlistDetailView");
    }

    @Override
    public void onCreate() {

    }

    public PlaylistRepository getModel() {
        return model;
    }

    @Override
    public void setModel(PlaylistRepository model) {
        this.model = model;
    }

    public void loadPlaylistById(long playlistId) {
        PlaylistRepository model = getModel();
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // model.getPlaylist feeds PlaylistDetailLoadConsumer, and failures go to
        // PlaylistDetailErrorConsumer.
        Disposable disposable = MediaUiUtils.applySchedulers(model.getPlaylist(playlistId), view)
                .subscribe(new PlaylistDetailLoadConsumer(this), new PlaylistDetailErrorConsumer(this));

        addDisposable(disposable);
    }

    @SuppressLint("CheckResult")
    public void loadAudios(long playlistId) {
        PlaylistRepository model = getModel();
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // Subscribes model.deletePlaylist for this id and sends its result to
        // PlaylistDetailDeleteConsumer.
        MediaUiUtils.applySchedulers(model.deletePlaylist(playlistId), view)
                .subscribe(new PlaylistDetailDeleteConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void deleteAudio(long playlistId) {
        // playlists flagged by the model are left untouched
        if (PlaylistListModel.Companion.isDefaultPlaylist(playlistId)) {
            return;
        }

        // Runs only for ids that isDefaultPlaylist rejects.
        PlaylistRepository model = getModel();
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // model.getPlaylistWithCover feeds PlaylistDetailRenameConsumer.
        MediaUiUtils.applySchedulers(model.getPlaylistWithCover(playlistId), view)
                .subscribe(new PlaylistDetailRenameConsumer(this));
    }

    /**
     * Static accessor for the presenter's TAG. A null presenter throws a NullPointerException.
     */
    public static final String getPresenterTitle(PlaylistDetailPresenter presenter) {
        return presenter.getTAG();
    }

}

/*
 * Drives the screen that lists playlists. loadAllPlaylists loads every playlist from the
 * PlaylistListModel and hands the result to PlayListLoadConsumer, which is built with this
 * presenter. loadPlaylistAudio fetches a single playlist's audios for playback. Both methods pass
 * their stream through MediaUiUtils.applySchedulers with the view, send failures to the shared
 * PlayListLoadErrorConsumer.INSTANCE, and register the subscription with addDisposable.
 */
package com.galrifen.player.music.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.music.audio.check.PlaylistListView;
import app.music.audio.check.PlaylistSelectCallback;
import app.music.audio.sort.PlaylistListModel;
import app.music.presenter.callback.AudioListPlayConsumer;
import app.music.presenter.callback.PlayListLoadConsumer;
import app.music.presenter.callback.PlayListLoadErrorConsumer;
import app.util2.MediaUiUtils;

import com.galrifen.player.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

/**
 * use to show playlists
 */
public final class PlayListPresenter extends BasePresenter<PlaylistListView, PlaylistListModel> implements PlaylistSelectCallback {

    /**
     * Starts as a new PlaylistListModel. If setModel stores null, both load methods throw a
     * NullPointerException before subscribing.
     */
    public PlaylistListModel model = new PlaylistListModel();

    public PlayListPresenter(PlaylistListView audioListView) {
        super(audioListView);
        Intrinsics.checkParameterIsNotNull(audioListView, "audioListView");

    }

    @Override
    public void onCreate() {

    }

    public PlaylistListModel getModel() {
        return model;
    }

    @Override
    public void setModel(PlaylistListModel model) {
        this.model = model;
    }

    @SuppressLint("CheckResult")
    public void loadAllPlaylists() {

        PlaylistListModel model = getModel();
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // model.loadPlaylists supplies the data. Unlike loadPlaylistAudio, the success consumer
        // here receives this presenter.
        Disposable disposable = MediaUiUtils.applySchedulers(model.loadPlaylists(), view)
                .subscribe(new PlayListLoadConsumer(this), PlayListLoadErrorConsumer.INSTANCE);

        addDisposable(disposable);
    }

    /**
     * Fetches the audios of one playlist and passes them to AudioListPlayConsumer, which is built
     * with the activity and the playlist id. The shared PlayListLoadErrorConsumer.INSTANCE handles failures.
     */
    public void loadPlaylistAudio(long playlistId, Activity activity) {
        // The activity must be non-null because it is handed on to AudioListPlayConsumer.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        PlaylistListModel model = getModel();
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // The same playlistId selects the model query and is also given to the consumer, so both
        // refer to the same playlist.
        Disposable disposable = MediaUiUtils.applySchedulers(model.getPlaylistAudio(playlistId), view)
                .subscribe(new AudioListPlayConsumer(activity, playlistId), PlayListLoadErrorConsumer.INSTANCE);

        addDisposable(disposable);
    }
}

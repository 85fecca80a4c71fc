/*
 * Changes which audios a playlist holds and loads them. Each method turns its input into a stream
 * from the PlaylistModel or into a runnable posted to RxJava's io scheduler. Streams go through
 * MediaUiUtils.applySchedulers with the view, and their results land in consumers built with this
 * presenter. Each resulting subscription is kept with addDisposable. The two playlist methods
 * first turn the audio list into PlaylistAudioJoin pairs of playlist id and audio id.
 */
package com.galrifen.player.music.mvp.presenter;

import android.annotation.SuppressLint;

import app.music.audio.check.AudioListView;
import app.media.core.music.mvp.contract.AudioListEditCallback;
import app.music.audio.sort.PlaylistModel;
import app.music.presenter.callback.AudioDeleteResultConsumer;
import app.music.presenter.callback.AudioFileDeleteOnSubscribe;
import app.music.presenter.callback.AudioListAddConsumer;
import app.music.presenter.callback.AudioListEditErrorConsumer;
import app.music.presenter.callback.AudioListLoadedConsumer;
import app.music.presenter.callback.AudioListOrderErrorConsumer;
import app.music.presenter.callback.AudioListRemoveConsumer;
import app.music.presenter.callback.AudioListRemoveFromDbRunnable;
import app.music.presenter.callback.PlaylistOrderChangeRunnable;
import app.util2.MediaUiUtils;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.PlaylistAudioJoin;
import com.galrifen.player.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * use to edit audios in playlist
 */
public final class AudioListEditPresenter extends BasePresenter<AudioListView, PlaylistModel> implements AudioListEditCallback {

    /**
     * Starts as a new PlaylistModel. Every model-backed method throws a NullPointerException if
     * setModel has stored null.
     */
    public PlaylistModel model = new PlaylistModel();

    public AudioListEditPresenter(AudioListView audioListEditView) {
        super(audioListEditView);
        Intrinsics.checkParameterIsNotNull(audioListEditView, "audioListEditView");
    }

    @Override
    public void onCreate() {
    }

    public PlaylistModel getModel() {
        return model;
    }

    @Override
    public void setModel(PlaylistModel model) {
        this.model = model;
    }

    @SuppressLint("CheckResult")
    public void editAudioList(List<AudioInfo> audioList) {
        Intrinsics.checkParameterIsNotNull(audioList, "audioList");
        Iterator<AudioInfo> iterator = audioList.iterator();

        while (iterator.hasNext()) {
            AudioInfo audio = iterator.next();
            if (MediaUiUtils.isPlaying(audio)) {
                iterator.remove();
                break;
            }
        }

        // The database removal is posted through Schedulers.io().scheduleDirect on its own, outside the subscription
        // registered below.
        Schedulers.io().scheduleDirect(new AudioListRemoveFromDbRunnable(this, audioList));
        // Observable.create does nothing until the subscribe below. AudioFileDeleteOnSubscribe
        // then runs with the presenter and the list, and its emissions reach
        // AudioDeleteResultConsumer.
        Observable observable = Observable.create(new AudioFileDeleteOnSubscribe(this, audioList));

        io.reactivex.disposables.Disposable disposable = MediaUiUtils.applySchedulers(observable, view).subscribe(new AudioDeleteResultConsumer(this, audioList));
        addDisposable(disposable);
    }

    public void insertPlaylistAudios(List<PlaylistAudioJoin> playlistAudioJoin) {
        Intrinsics.checkParameterIsNotNull(playlistAudioJoin, "playlistAudioJoin");
        // PlaylistOrderChangeRunnable is posted straight to the io scheduler. No stream or
        // consumer is involved, and the returned handle is not passed to addDisposable.
        Schedulers.io().scheduleDirect(new PlaylistOrderChangeRunnable(this, playlistAudioJoin));
    }

    public void deleteAudioFromPlaylist(long playlistId, List<AudioInfo> audioList) {
        Intrinsics.checkParameterIsNotNull(audioList, "audioList");
        int size = audioList.size();
        List<PlaylistAudioJoin> list = new ArrayList<>();

        // Builds one join per audio in list order. For example, playlist 7 with audios whose ids
        // are 3 and 9 gives (7,3) and (7,9). An empty list gives an empty join list, which is
        // still sent to the model.
        for (int index = 0; index < size; index++) {
            list.add(new PlaylistAudioJoin(playlistId, audioList.get(index).getId()));
        }

        PlaylistModel model = getModel();
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // The joins go to model.addAudiosToPlaylist. AudioListRemoveConsumer gets the playlist id
        // and the original audio list, and errors go to the shared
        // AudioListOrderErrorConsumer.INSTANCE.
        io.reactivex.disposables.Disposable disposable = MediaUiUtils.applySchedulers(model.addAudiosToPlaylist(list), view, false)
                .subscribe(new AudioListRemoveConsumer(this, playlistId, audioList), AudioListOrderErrorConsumer.INSTANCE);

        addDisposable(disposable);
    }

    /**
     * Loads the playlist audios with the success consumer AudioListLoadedConsumer; failures go to
     * the shared AudioListEditErrorConsumer.INSTANCE.
     */
    public void loadCollectionAudio() {
        PlaylistModel model = getModel();
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        io.reactivex.disposables.Disposable disposable = MediaUiUtils.applySchedulers(model.loadPlaylistAudios(), view, false)
                .subscribe(new AudioListLoadedConsumer(this), AudioListEditErrorConsumer.INSTANCE);
        addDisposable(disposable);
    }

    @SuppressLint("CheckResult")
    public void insertAudioToPlaylist(long playlistId, List<AudioInfo> audioList) {
        Intrinsics.checkParameterIsNotNull(audioList, "audioList");
        int size = audioList.size();
        List<PlaylistAudioJoin> list = new ArrayList<>();

        // Builds the same kind of joins, one per audio in list order, as deleteAudioFromPlaylist
        // does.
        for (int index = 0; index < size; index++) {
            list.add(new PlaylistAudioJoin(playlistId, audioList.get(index).getId()));
        }

        PlaylistModel model = getModel();
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // These joins go to model.reorderPlaylistJoins. AudioListAddConsumer receives the playlist
        // id and the audio list.
        io.reactivex.disposables.Disposable disposable = MediaUiUtils.applySchedulers(model.reorderPlaylistJoins(list), view, false)
                .subscribe(new AudioListAddConsumer(this, playlistId, audioList), AudioListEditErrorConsumer.INSTANCE);

        addDisposable(disposable);
    }
}

/*
 * Loads audios for a home screen that uses playlist types. loadAudioData takes the
 * PlaylistAudioSource model's loadAudios stream and passes it through MediaUiUtils.applySchedulers
 * together with the view. Results go to AudioHomeRefreshConsumer and failures go to
 * AudioHomeErrorConsumer, both built with this presenter. The subscription is registered with
 * addDisposable so that the base presenter holds it.
 */
package com.galrifen.player.music.mvp.presenter;

import app.music.audio.check.PlaylistCallback;
import app.music.audio.check.PlaylistView;
import app.music.audio.sort.PlaylistAudioSource;
import app.music.presenter.callback.AudioHomeErrorConsumer;
import app.music.presenter.callback.AudioHomeRefreshConsumer;
import app.util2.MediaUiUtils;

import com.galrifen.player.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class AudioHomePresenter extends BasePresenter<PlaylistView, PlaylistAudioSource> implements PlaylistCallback {
    /**
     * Starts as a fresh PlaylistAudioSource. setModel can replace it, and a null model makes
     * loadAudioData throw.
     */
    public PlaylistAudioSource model = new PlaylistAudioSource();

    public AudioHomePresenter(PlaylistView audioHomeView) {
        super(audioHomeView);
        Intrinsics.checkParameterIsNotNull(audioHomeView, "audioHomeView");
    }

    @Override
    public void onCreate() {

    }

    public PlaylistAudioSource getModel() {
        return model;
    }

    @Override
    public void setModel(PlaylistAudioSource model) {
        this.model = model;
    }

    public void loadAudioData() {
        PlaylistAudioSource model = getModel();
        if (model == null) {
            // throwNpe throws a NullPointerException, so the following throw null never runs and
            // only closes the branch for the compiler.
            Intrinsics.throwNpe();
            throw null;
        }

        Disposable disposable = MediaUiUtils.applySchedulers(model.loadAudios(), view)
                .subscribe(new AudioHomeRefreshConsumer(this), new AudioHomeErrorConsumer(this));

        addDisposable(disposable);
    }
}

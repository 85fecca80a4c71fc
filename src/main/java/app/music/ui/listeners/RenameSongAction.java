/*
 * Callback for the rename dialog: invoke casts the two Kotlin function arguments to the entered
 * name and the dialog and passes them to onNameEntered, which asks the list fragment's presenter
 * to rename the captured audio. The dialog is null-checked but neither used nor dismissed here.
 */
package app.music.ui.listeners;

import android.app.Dialog;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.mvp.presenter.AudioListPresenter;
import com.galrifen.player.music.ui.fragment.AudioListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RenameSongAction extends Lambda implements Function2 {
    public final void onNameEntered(String name, Dialog dialog) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        AudioListPresenter mPresenter = listFragment.getMPresenter();
        // With no presenter attached the rename is dropped silently.
        if (mPresenter != null) {
            mPresenter.renameAudio(audioInfo, name);
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        onNameEntered((String) p1, (Dialog) p2);
        return Unit.INSTANCE;
    }

    public RenameSongAction(AudioListFragment listFragment, AudioInfo audioInfo) {
        super(2);
        this.listFragment = listFragment;
        this.audioInfo = audioInfo;
    }

    public final AudioListFragment listFragment;
    public final AudioInfo audioInfo;
}

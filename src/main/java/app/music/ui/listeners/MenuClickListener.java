/*
 * Opens the playlist detail menu on click by handing the clicked view to the fragment's showMenu;
 * a null view is rejected by the Kotlin intrinsic check before that call.
 */
package app.music.ui.listeners;

import android.view.View;

import com.galrifen.player.music.ui.fragment.PlayListDetailFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        PlayListDetailFragment playListDetailFragment = fragment;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        playListDetailFragment.showMenu(it);
    }

    public MenuClickListener(PlayListDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final PlayListDetailFragment fragment;
}

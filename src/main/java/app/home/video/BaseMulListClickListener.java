/*
 * Click handler that reruns the fragment's setupViews on every tap; the clicked view itself is
 * ignored.
 */
package app.home.video;

import android.view.View;

import com.galrifen.player.ui.fragment.BaseMulListMvpFragment;

public final class BaseMulListClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        fragment.setupViews();
    }

    public BaseMulListClickListener(BaseMulListMvpFragment fragment) {
        this.fragment = fragment;
    }

    public final BaseMulListMvpFragment fragment;
}

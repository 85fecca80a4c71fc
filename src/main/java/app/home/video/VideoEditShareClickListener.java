/*
 * Share-button handler for the edit screen that ignores the click when the selection is an empty
 * list. Otherwise it asks the presenter, if one is attached, to show item details using the
 * fragment's context.
 */
package app.home.video;

import android.content.Context;
import android.view.View;

import com.galrifen.player.mvp.presenter.VideoEditPresenter;
import com.galrifen.player.ui.fragment.VideoEditFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VideoEditShareClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        List selected = fragment.getSelectedPositions();
        // Only an empty list stops the click; a null selection is not treated as empty and goes on
        // to the presenter.
        if (selected != null && selected.size() == 0) {
            return;
        }

        VideoEditPresenter presenter = fragment.getMPresenter();
        if (presenter != null) {
            Context context = fragment.getContext();
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                presenter.showItemDetail(context);
                return;
            }

            // When a presenter is attached but the context is null, the click ends in a
            // NullPointerException.
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public VideoEditShareClickListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    public final VideoEditFragment fragment;
}

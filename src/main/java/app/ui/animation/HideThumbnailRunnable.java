package app.ui.animation;

import android.view.View;
import android.widget.FrameLayout;

import com.galrifen.player.R;
import com.galrifen.player.ui.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HideThumbnailRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(R.id.flVideoThumbnail);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "flVideoThumbnail");
        // GONE, so the frame also gives up its layout space instead of only turning invisible.
        frameLayout.setVisibility(View.GONE);
    }

    public HideThumbnailRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

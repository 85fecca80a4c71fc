package app.ui.animation;

import com.galrifen.player.ui.activities.MainActivity;
import com.galrifen.player.ui.activities.MainActivity$initView$1;

public final class DelayedRefreshRunnable implements Runnable {
    public final MainActivity$initView$1 owner;

    @Override
    public final void run() {
        // Acts on the activity behind the captured initView callback. It passes false as the first
        // flag, where the navigation listener passes true.
        MainActivity.hideController$default(this.owner.this$0, false, false, 2, null);
    }

    public DelayedRefreshRunnable(MainActivity$initView$1 mainActivity$initView$1) {
        this.owner = mainActivity$initView$1;
    }
}

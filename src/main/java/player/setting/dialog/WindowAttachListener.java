package player.setting.dialog;

import android.view.ViewTreeObserver;

/**
 * Window-attach observer registered by DelegatingClickListener.attachWindowListener. It ignores
 * attachment; on detachment it sets that listener's delegate to null, so later clicks do nothing.
 */
public class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final DelegatingClickListener owner;

    public WindowAttachListener(DelegatingClickListener delegatingClickListener) {
        this.owner = delegatingClickListener;
    }

    @Override
    public void onWindowAttached() {
    }

    @Override
    public void onWindowDetached() {
        // Drop the delegate once the dialog window is gone
        DelegatingClickListener.setDelegate(this.owner, null);
    }
}

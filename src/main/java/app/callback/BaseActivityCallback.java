/*
 * Skin loader listener that, after a successful skin load, has its BaseActivity reapply the status
 * bar theme.
 */
package app.callback;

import com.galrifen.player.base.BaseActivity;

import c.g.a.skin.SkinManager;

/**
 * Skin change callback for BaseActivity.
 */
public final class BaseActivityCallback extends SkinManager.SkinLoaderListener {

    public final BaseActivity activity;

    public BaseActivityCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Only success is handled; other outcomes leave the theme unchanged.
        activity.applyStatusBarTheme();
    }
}

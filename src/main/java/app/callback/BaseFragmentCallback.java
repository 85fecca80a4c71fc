/*
 * Skin loader listener that, after a successful skin load, has its BaseFragment reapply the status
 * bar theme.
 */
package app.callback;

import com.galrifen.player.base.BaseFragment;

import c.g.a.skin.SkinManager;

/**
 * Skin change callback for BaseFragment.
 */
public final class BaseFragmentCallback extends SkinManager.SkinLoaderListener {

    public final BaseFragment fragment;

    public BaseFragmentCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // Only success is handled; other outcomes leave the theme unchanged.
        fragment.applyStatusBarTheme();
    }
}

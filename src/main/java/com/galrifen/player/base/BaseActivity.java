/*
 * Gives the app's activities one setup and teardown order. onCreate does the following in turn: it
 * registers with EventBus when the subclass opts in, sets the layout from getLayoutId, and makes
 * the status bar translucent with icons shaded for the skin. It then hides the support action bar,
 * subscribes to skin changes and finally runs init. init adds a CommonToolBar to the subclass's
 * container when there is one, then calls initContentView and afterInit in that order. onDestroy
 * undoes the EventBus and skin subscriptions.
 */
package com.galrifen.player.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.StatusBarUtil;
import app.callback.BaseActivityCallback;
import c.g.a.skin.SkinManager;
import app.ui.util.ToolbarCallback;
import app.ui.util.ViewGuard;
import app.util2.Logger;

import com.galrifen.player.ui.widget.toolbar.CommonToolBar;
import com.galrifen.videoplayer.R;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

public abstract class BaseActivity extends AppCompatActivity implements ToolbarCallback {

    public static final BaseActivityCompanion Companion = new BaseActivityCompanion();
    public CommonToolBar toolBar;

    /**
     * One instance is kept for the activity's whole life so that onDestroy removes from
     * SkinManager the same listener onCreate added.
     */
    public final BaseActivityCallback skinListener = new BaseActivityCallback(this);

    public abstract ViewGroup getToolBarContainer();

    public final CommonToolBar getToolBar() {
        return this.toolBar;
    }

    public abstract int getLayoutId();

    public boolean usesEventBus() {
        return false;
    }

    public void applyStatusBarTheme() {
        SkinPreference instance = SkinPreference.getInstance();
        String skinName = instance.getSkinName();
        // Putting the literal first tolerates a null skin name; any name other than exactly
        // "light", or an API below 21, resets the icons.
        if ("light".equals(skinName) && Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setActivityStatusBarDark(this);
        } else {
            StatusBarUtil.resetActivityStatusBarDark(this);
        }
    }

    public final void setToolBar(CommonToolBar commonToolBar) {
        this.toolBar = commonToolBar;
    }

    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the fade animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void init() {
        // With a null container the toolBar field stays unset and only the two content hooks run.
        if (getToolBarContainer() != null) {
            this.toolBar = new CommonToolBar(this, null, 0, 6, null);
            CommonToolBar commonToolBar = this.toolBar;
            // Registers this activity as the toolbar's ToolbarCallback, the interface whose
            // onNavigationClick and onItemClick2 it implements.
            commonToolBar.setToolBarCallback(this);
            ViewGroup toolBarContainer = getToolBarContainer();
            CommonToolBar commonToolBar2 = this.toolBar;
            toolBarContainer.addView(commonToolBar2);
        }
        initContentView();
        afterInit();
    }

    public void afterInit() {
    }

    public abstract void initContentView();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (usesEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        // Calls the super version with an int, so a subclass override of setContentView(View) does
        // not intercept the base layout.
        super.setContentView(getLayoutId());
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setActivityTranslucent(this, 0.0f);
        }
        SkinManager.Companion companion = SkinManager.Companion;
        // Dark status bar icons only for a light skin on API 21+
        if (companion.isDarkSkin() || Build.VERSION.SDK_INT < 21) {
            StatusBarUtil.resetActivityStatusBarDark(this);
        } else {
            StatusBarUtil.setActivityStatusBarDark(this);
        }
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.hide();
        }
        companion.getInstance().addSkinLoaderListener(this.skinListener);
        // Runs last, once the layout and status bar are in place, so subclasses can find their
        // views.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters whenever registered, whether or not usesEventBus returns true.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Logger.logFormat("BaseActivity", "onDestroy");
        SkinManager.Companion.getInstance().removeSkinLoaderListener(this.skinListener);
    }

    @Override
    public void onItemClick2(View view, int i) {
        ViewGuard.guardView(this, view, i);
    }

    public static final class BaseActivityCompanion {
        public BaseActivityCompanion() {
        }
    }
}

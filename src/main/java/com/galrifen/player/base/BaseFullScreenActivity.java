/*
 * Template onCreate that subclasses fill in through two abstract hooks.
 */
package com.galrifen.player.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.ToastUtils;

/**
 * Screen without title or status bar: sets getLayoutId() as its content, then calls
 * initContentView().
 */
public abstract class BaseFullScreenActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initContentView();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window flag goes in before setContentView, and the action bar is hidden only when
        // the theme supplies one.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(getLayoutId());
        // Runs after setContentView, so subclasses can find their views here; calling it earlier
        // would find none.
        initContentView();
    }

    public void showMessage(String message) {
        ToastUtils.showToast$default(message, 0, 2, null);
    }
}

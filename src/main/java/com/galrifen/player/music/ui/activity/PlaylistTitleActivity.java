/*
 * Screen that edits a playlist title, opened for a result through Launcher.start. initContentView
 * adds a done view to the toolbar and fills the title field from the "title" extra. It also places
 * the cursor at the end, attaches PlaylistTitleWatcher, focuses the field and posts
 * PlaylistTitleFocusRunnable. A click whose view id matches the done view calls submitTitle, which
 * validates the text and hands it to PlaylistNameChecker on RxJava's io scheduler. findViewCached
 * memoises findViewById lookups in a HashMap.
 */
package com.galrifen.player.music.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.music.playlist.title.PlaylistNameChecker;
import app.media.core.music.ui.playlist.PlaylistTitleFocusRunnable;
import app.music.playlist.title.PlaylistTitleWatcher;
import app.ui.ToastUtils;

import com.galrifen.player.base.BaseTitleActivity;
import com.galrifen.player.ui.widget.toolbar.CommonToolBar;
import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PlaylistTitleActivity extends BaseTitleActivity {
    /**
     * Static entry point, so callers start this screen with
     * PlaylistTitleActivity.Companion.start(...).
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Maps view ids to views. It is created lazily on the first findViewCached call.
     */
    public HashMap viewCache;
    /**
     * Stays null until initDoneButton runs. Reading it earlier throws an uninitialized-property
     * exception.
     */
    public TextView doneView;

    public static final class Launcher {
        public Launcher() {}

        /**
         * Passes the title as the "title" extra and uses startActivityForResult, so the result
         * comes back to the fragment under requestCode.
         */
        public final void start(Fragment fragment, String title, int requestCode) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intent intent = new Intent(fragment.getContext(), PlaylistTitleActivity.class);
            intent.putExtra("title", title);
            fragment.startActivityForResult(intent, requestCode);
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onItemClick2(View v, int position) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        int viewId = v.getId();
        TextView doneView = this.doneView;
        // onItemClick2 therefore requires initDoneButton to have run first.
        if (doneView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDone");
            throw null;
        }

        // Clicks on views with any other id are ignored.
        if (viewId == doneView.getId()) {
            submitTitle();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_playlist_title;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // The done button is set up before the title field, so doneView already exists when clicks
        // can arrive.
        this.initDoneButton();
        // The "title" extra must be present: setSelection reads title.length(), and a missing
        // extra throws there. For example, "Road trip" puts the cursor at position 9, after the
        // last character.
        String title = this.getIntent().getStringExtra("title");
        ((EditText) this.findViewCached(R.id.edtTitle)).setText(title);
        ((EditText) this.findViewCached(R.id.edtTitle)).setSelection(title.length());
        ((EditText) this.findViewCached(R.id.edtTitle)).addTextChangedListener(new PlaylistTitleWatcher(this));
        ((EditText) this.findViewCached(R.id.edtTitle)).requestFocus();
        ((EditText) this.findViewCached(R.id.edtTitle)).post(new PlaylistTitleFocusRunnable(this));
    }

    public final void initDoneButton() {
        // The view is created in code, and setRightViews then places it as the toolbar's only
        // right-hand view.
        this.doneView = new TextView(this);
        TextView doneView = this.doneView;
        if (doneView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDone");
            throw null;
        }

        doneView.setText(this.getString(R.string.done));
        CommonToolBar toolBar = this.getToolBar();
        View[] views = new View[1];
        TextView view1 = this.doneView;
        if (view1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDone");
            throw null;
        }

        views[0] = view1;
        toolBar.setRightViews(views);
    }

    /**
     * Only an empty title shows the toast. Any other text, including a title of just spaces, is
     * passed to PlaylistNameChecker through Schedulers.io().scheduleDirect.
     */
    public final void submitTitle() {
        // Lookup goes through the cache, so this is the same EditText that initContentView filled.
        EditText text = (EditText) this.findViewCached(R.id.edtTitle);
        Intrinsics.checkExpressionValueIsNotNull(text, "edtTitle");
        String title = text.getText().toString();
        if (TextUtils.isEmpty(title)) {
            String tip = this.getString(R.string.playlist_name_empty_tip);
            Intrinsics.checkExpressionValueIsNotNull(tip, "getString(R.string.playlist_name_empty_tip)");
            ToastUtils.showToast(tip);
        } else {
            // The check runs off the main thread, and this method returns without waiting for it.
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new PlaylistNameChecker(this, title));
        }
    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The map is keyed by the boxed int id. If findViewById returns null, that null is stored,
        // and the next call looks the view up again.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}

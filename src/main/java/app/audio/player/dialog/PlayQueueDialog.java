/*
 * Full-screen bottom dialog that lists the play queue in a RecyclerView. onCreate styles the
 * status bar and window from the current skin, inflates the layout, builds the adapter over the
 * instance list and attaches the close, row-tap and delete listeners. It then posts QueueLoadTask,
 * which reads the player's playlist, and registers a QueueChangeCallback that refreshes the
 * adapter until the dialog is detached from its window. The helper classes reach the instance list
 * and adapter through the static accessors, and the static shared queue is common to every
 * instance.
 */
package app.audio.player.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.audio.playing.PlayerStatusCallback;
import app.player.stats.StatsTracker;
import app.ui.StatusBarUtil;

import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.adapter.PlayQueueAdapter;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.ixnobex.feature.player.base.widget.SkinColorFilterImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;

import java.util.ArrayList;
import java.util.List;

public final class PlayQueueDialog extends android.app.Dialog {

    /**
     * Null until onCreate creates it, so the listeners and the callback that use it rely on
     * onCreate having run.
     */
    public com.ixnobex.feature.audio.player.adapter.PlayQueueAdapter mAdapter;

    /**
     * Backs the adapter; the delete listener removes from it by row position.
     */
    public java.util.List<com.ixnobex.feature.audio.player.model.AudioInfoBean> list = new java.util.ArrayList();

    public static final app.audio.player.dialog.PlayQueueDialog.PlayQueueCompanion Companion = new PlayQueueCompanion(null);

    /**
     * Static, so one list is shared by all dialog instances and outlives each dialog.
     */
    public static final java.util.List<com.ixnobex.feature.audio.player.model.AudioInfoBean> sharedQueue = new ArrayList<>();

    // Default-argument constructor: bit 2 of the mask selects the default theme
    public PlayQueueDialog(Context context, int themeResId, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? R.style.play_queue_dialog : themeResId);
    }

    public PlayQueueDialog(android.content.Context context, final int themeResId) {
        super(context, themeResId);
    }

    public static final java.util.List<com.ixnobex.feature.audio.player.model.AudioInfoBean> getQueue() {
        return sharedQueue;
    }

    /**
     * These static accessors let the listener classes in this package reach the instance list and
     * adapter.
     */
    public static final List<AudioInfoBean> getList(PlayQueueDialog dialog) {
        return dialog.list;
    }

    public static final PlayQueueAdapter getAdapter(PlayQueueDialog dialog) {
        return dialog.mAdapter;
    }

    public static final void setList(PlayQueueDialog dialog, List<AudioInfoBean> list) {
        dialog.list = list;
    }

    @Override()
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setStatusBarAlpha(getWindow(), 0.0F);
        }
        // Status bar style follows the current skin
        SkinPreference skinPreference = SkinPreference.getInstance();
        // The light status bar needs both the "light" skin and API 21; any other skin name or an
        // older API falls through to the dark style.
        if ("light".equals(skinPreference.getSkinName()) && Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setLightStatusBar(getWindow(), true);
        } else {
            StatusBarUtil.setDarkStatusBar(getWindow());
        }
        StatsTracker.getInstance().sendSingleEvent("page_view", "page", "music_queue");
        getWindow().setWindowAnimations(R.style.PlayQueueDialog_AnimationStyle);
        Window window = getWindow();
        ColorStateList colors = SkinCompatResources.getColorStateList(getContext(), R.color.audio_pageBackgroundColor);
        int defaultColor = colors.getDefaultColor();
        window.setBackgroundDrawable(new ColorDrawable(defaultColor));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ScreenUtils.getScreenWidth(getContext());
        // -1 is MATCH_PARENT and gravity 80 is Gravity.BOTTOM, so the window spans the screen
        // height and is anchored at the bottom.
        attributes.height = -1;
        attributes.gravity = 80;
        getWindow().setAttributes(attributes);
        setContentView(R.layout.dialog_play_queue);
        // Sets the layout again after setContentView so that width and height are both
        // MATCH_PARENT.
        getWindow().setLayout(-1, -1);
        ((SkinColorFilterImageView) findViewById(R.id.ivClose)).setOnClickListener(new CloseClickListener(this));
        this.mAdapter = new PlayQueueAdapter(this.list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView1.setAdapter(this.mAdapter);
        this.mAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        this.mAdapter.setOnItemClickListener(new ItemClickListener(this));
        // The playlist load is posted through DelayedTaskHelper instead of running inline in
        // onCreate.
        DelayedTaskHelper.post(0, new QueueLoadTask(this));
        // Registered under this instance's toString() key; onDetachedFromWindow unregisters with
        // the same key, so both calls must produce the same string.
        PlayerStatusCallback.Companion.register(toString(), new QueueChangeCallback(this));
    }

    @Override()
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PlayerStatusCallback.Companion.unregister(toString());
    }

    public static final class PlayQueueCompanion {

        public PlayQueueCompanion() {
            super();
        }

        public PlayQueueCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final java.util.List<com.ixnobex.feature.audio.player.model.AudioInfoBean> getQueue() {
            return PlayQueueDialog.getQueue();
        }

        /**
         * Passes mask 2, so the 0 theme is ignored and the constructor uses
         * R.style.play_queue_dialog.
         */
        public final void showPlayQueue(android.content.Context ctx) {
            new PlayQueueDialog(ctx, 0, 2, null).show();
        }
    }
}

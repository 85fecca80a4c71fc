/*
 * Shows a horizontal list of watched videos inside an inflated, theme-aware frame, with a delete
 * icon and a staggered slide-out animation. Every constructor runs init, which inflates the
 * layout, builds the adapter over an empty list and applies the skin background. Data arrives
 * later through setHistroyData, which first undoes any translation left by playExitAnimation so
 * that reused rows become visible again. The video and delete listeners are attached to the
 * adapter and the icon when they are set, and are also kept in fields.
 */
package com.galrifen.player.ui.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback2.VideoActionListener;

import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.ui.adapter.VideoHistoryAdapter;
import com.galrifen.player.utils.crash.CatchLinearLayoutManager;
import com.galrifen.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

public class HistoryLayout extends FrameLayout implements SkinCompatSupportable {
    public RecyclerView rvHomeHistory;
    public FrameLayout flListParent;
    public VideoHistoryAdapter adapter;
    public ImageView ivHistory;
    /**
     * Stored listeners; init attaches each one to the adapter or the delete icon if it is already
     * set when init runs.
     */
    public VideoActionListener uiVideoListener;
    public OnClickListener deleteClickListener;

    public HistoryLayout(Context context) {
        super(context);
        init(context);
    }

    public HistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Slides every row the list currently holds upward by the full list height, 300 ms per row,
     * with each row starting 60 ms after the previous one. With four rows, the last starts at 180
     * ms and ends at 480 ms. The anticipate curve first nudges a row slightly down before it
     * travels up. Rows stay shifted afterward until resetChildren restores them.
     */
    public void playExitAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        long delay = 0;
        // Only children the list has already laid out are animated; rows that are not yet bound
        // are left alone.
        for (int i = 0; i < rvHomeHistory.getChildCount(); i++) {
            View child = rvHomeHistory.getChildAt(i);
            ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, 0f, -rvHomeHistory.getHeight());
            animator.setStartDelay(delay);
            animator.setDuration(300);
            animator.setInterpolator(new AnticipateInterpolator());
            animatorSet.playTogether(animator);
            delay += 60;
        }

        animatorSet.start();
    }

    /**
     * Resets the translation and visibility of the list items.
     */
    public final void resetChildren() {
        if (null == rvHomeHistory) return;
        for (int i = 0; i < rvHomeHistory.getChildCount(); i++) {
            View child = rvHomeHistory.getChildAt(i);

            if (null != child) {
                child.setTranslationY(0f);
                child.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void applySkin() {
        // Any skin name other than "light" falls back to the dark background.
        if (SkinPreference.getInstance().getSkinName().equals("light")) {
            flListParent.setBackgroundResource(R.drawable.bg_home_history_lignt);
        } else {
            flListParent.setBackgroundResource(R.drawable.bg_home_history);
        }
    }

    /**
     * Inflates without a parent and then adds the root as a child of this frame, so the inner
     * views are looked up on root rather than on this.
     */
    public final void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = layoutInflater.inflate(R.layout.layout_video_history, null);
        rvHomeHistory = root.findViewById(R.id.rvHomeHistory);
        flListParent = root.findViewById(R.id.flListParent);

        // Items scroll horizontally, in adapter order.
        rvHomeHistory.setLayoutManager(
                new CatchLinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter starts with an empty list; setHistroyData fills it.
        adapter = new VideoHistoryAdapter(new ArrayList<>());
        rvHomeHistory.setAdapter(adapter);

        ivHistory = root.findViewById(R.id.ivHistory);

        addView(root);

        if (null != uiVideoListener) {
            adapter.setListener(uiVideoListener);
        }

        if (null != deleteClickListener) {
            ivHistory.setOnClickListener(deleteClickListener);
        }

        // Applies the theme background once at creation. applySkin runs again on each skin
        // change.
        applySkin();
    }

    /**
     * Restores row positions and visibility before swapping the list, so rows moved off-screen by
     * playExitAnimation appear again when the adapter rebinds them.
     */
    public void setHistroyData(List<UIVideoInfo> videos) {
        resetChildren();
        adapter.setVideos(videos);
    }

    /**
     * Wires the icon now if init has already found it, and keeps the listener either way.
     */
    public void setOnDeleteHistory(OnClickListener listener) {
        if (ivHistory != null) {
            ivHistory.setOnClickListener(listener);
        }
        this.deleteClickListener = listener;
    }

    /**
     * Wires the adapter now if it exists, and keeps the listener either way.
     */
    public void setOnUIVideoListener(VideoActionListener uiVideoListener) {
        if (null != adapter) {
            adapter.setListener(uiVideoListener);
        }

        this.uiVideoListener = uiVideoListener;
    }
}

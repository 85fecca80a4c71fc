/*
 * Hosts a VideoListFragment in flContainer and places a view-type toggle icon in the toolbar.
 * initView reads the arguments, attaches the child list, sets up the toolbar and icon, then,
 * depending on the from value, sends a page_view event and sets the child's page name, with from 3
 * also setting the favourites empty text. Tapping the toggle flips viewType between 0 and 1, swaps
 * the icon and asks the child list to switch layout when idle. Companion.buildArguments writes the
 * four argument keys that readArguments reads back.
 */
package com.galrifen.player.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import app.player.stats.StatsTracker;
import app.util2.StatisticsTracker;
import com.ixnobex.feature.player.base.widget.SkinColorFilterImageView;
import com.galrifen.player.base.BaseFragment;
import com.galrifen.player.ui.widget.toolbar.CommonToolBar;
import com.galrifen.videoplayer.R;

import java.util.HashMap;

public final class CommonVideoListFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    /**
     * Created in setupToolbar and used without null checks by updateChangeIcon and onItemClick2,
     * so it must exist before either runs.
     */
    public ImageView ivChangeType;

    public String title = "";

    /**
     * Layout type handed to the child list; updateChangeIcon shows the grid icon for 0 and the
     * list icon for 1.
     */
    public int viewType;
    /**
     * Values 0, 2 and 3 select the folder detail, history and favourites page events in initView;
     * any other value, including this default 1, sends no event.
     */
    public int from = 1;
    public String detail = "";
    public VideoListFragment fragment;
    public boolean isExternal;

    public HashMap viewCache;

    @Override
    public void initView(Bundle bundle) {
        // Order matters: arguments are read before the child is built from them, and both the
        // child and the toggle icon must exist before updateChangeIcon passes the view type on.
        readArguments();
        attachListFragment();
        setupToolbar();
        updateChangeIcon();
        if (from == 0) {
            StatsTracker.getInstance().sendSingleEvent("page_view", "page", "folder_detail");
            VideoListFragment videoListFragment = fragment;
            if (videoListFragment != null) {
                videoListFragment.setPageName("folder_detail");
            }
        } else if (from == 2) {
            StatsTracker.getInstance().sendSingleEvent("page_view", "page", "video_history");
            VideoListFragment videoListFragment = fragment;
            if (videoListFragment != null) {
                videoListFragment.setPageName("video_history");
            }
        } else if (from == 3) {
            StatsTracker.getInstance().sendSingleEvent("page_view", "page", "video_favorite");
            VideoListFragment videoListFragment = fragment;
            if (videoListFragment != null) {
                videoListFragment.setPageName("video_favorite");
            }
            videoListFragment = fragment;
            if (videoListFragment != null) {
                videoListFragment.setEmptyText(getResources().getString(R.string.no_favorites));
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_list_video;
    }

    @Override
    public ViewGroup getToolBarContainer() {
        FrameLayout flToolBar = (FrameLayout) findCachedView(com.galrifen.player.R.id.flToolbar);
        return (ViewGroup) flToolBar;
    }

    @Override
    public void onItemClick2(View v, int position) {
        // Only the toggle icon is handled: viewType 0 becomes 1 and any other value becomes 0,
        // then a click_style action is tracked with the child's page name.
        int id = v.getId();
        ImageView ivChangeType = this.ivChangeType;

        if (id == ivChangeType.getId()) {
            int newType = this.viewType == 0 ? 1 : 0;
            this.viewType = newType;
            updateChangeIcon();
            StatisticsTracker.getInstance().trackPageAction("video_list_action",
                    fragment != null ? fragment.getPageName() : null,
                    "click_style");
        }
    }

    public final void setupToolbar() {
        getToolBar().setTitle(title);
        this.ivChangeType = new SkinColorFilterImageView(getContext());
        ImageView changeType = this.ivChangeType;
        changeType.setImageResource(R.drawable.icon_list_com);
        CommonToolBar toolBar = getToolBar();
        ImageView rightView = this.ivChangeType;
        toolBar.setRightViews(rightView);
    }

    public final void readArguments() {
        Bundle arguments = this.getArguments();
        boolean external = false;
        // Bundle.getInt returns 0 for a missing key, so from falls back to 1 only when there is no
        // Bundle at all; a missing title becomes an empty string.
        int value = arguments != null ? arguments.getInt("type") : 0;
        viewType = value;
        arguments = this.getArguments();
        value = arguments != null ? arguments.getInt("from") : 1;
        from = value;
        arguments = this.getArguments();
        String titleArg = null;
        if (arguments != null) {
            titleArg = arguments.getString("title");
        }
        if (titleArg == null) {
            titleArg = "";
        }
        title = titleArg;
        arguments = this.getArguments();
        if (arguments != null) {
            external = arguments.getBoolean("is_external");
        }

        isExternal = external;
    }

    public final void attachListFragment() {
        // The is_external flag is passed on only for from 0; every other source gets false.
        fragment = from == 0 ? VideoListFragment.Companion.newFragment(from, title, isExternal)
                : VideoListFragment.Companion.newFragment(from, title, false);
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        VideoListFragment listFragment = fragment;
        transaction.replace(R.id.flContainer, listFragment);
        // commitAllowingStateLoss lets the swap go through even after the state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A viewType other than 0 or 1 leaves the icon unchanged but is still passed to the child
     * list.
     */
    public final void updateChangeIcon() {
        int type = this.viewType;
        if (type == 1) {
            ImageView changeType = this.ivChangeType;
            changeType.setImageResource(R.drawable.icon_list_com);
        } else if (type == 0) {
            ImageView changeType = this.ivChangeType;
            changeType.setImageResource(R.drawable.icon_grid_com);
        }

        VideoListFragment listFragment = fragment;
        if (listFragment != null) {
            listFragment.updateLayoutWhenIdle(this.viewType);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Looks each id up once and keeps the result in viewCache; while the fragment has no view it
     * returns null without caching, and a cached null is looked up again on the next call.
     */
    public View findCachedView(int mapInt) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View cached = (View) viewCache.get(mapInt);
        if (cached == null) {
            View v = this.getView();
            if (v == null) {
                return null;
            }

            cached = v.findViewById(mapInt);
            viewCache.put(mapInt, cached);
        }

        return cached;
    }

    public static final class Companion {

        /**
         * The keys must match those read in readArguments: type, title, from and is_external.
         */
        public final Bundle buildArguments(int type, String title, int from, boolean isExternal) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("title", title);
            bundle.putInt("from", from);
            bundle.putBoolean("is_external", isExternal);
            return bundle;
        }

        public Companion() {
        }
    }
}

/*
 * Builds the home video screen: a two-page pager with a video list at index 0 and a folder list at
 * index 1, a tab strip, a layout toggle button, and a history bar shown as the head of a nested
 * scroller. initView builds the pager, wires the history bar and the scroller's child-scroll
 * check, then asks the presenter to load videos. showVideos, the VideoListView callback, fills the
 * bar with at most six entries, or hides the head when the list is empty. Main-thread EventBus
 * handlers reload history for a few string, Message and Event keys, and onResume reloads favorites
 * after a stop. Views are looked up through findViewCached, whose cache is emptied in
 * onDestroyView.
 */
package com.galrifen.player.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.contract.api.VideoListView;
import app.network.dialog.DeleteDialog;
import app.network.dialog.NormalTipDialog2;
import app.network.dialog.NotShowHistoryDialog;
import app.home.video.ConfirmDialogCallbackAdapter;
import app.home.video.HomeCanScrollVerticallyFunction;
import app.home.video.HomeDeleteClickListener;
import app.home.video.HomeEmptyCallbackAction;
import app.home.video.HomeHistoryVisibilityCallback;
import app.home.video.HomeNestedScrollRunnable;
import app.home.video.HomeNoopAction;
import app.home.video.HomeStyleToggleClickListener;
import app.home.video.HomeTabIndexAction;
import app.home.video.HomeVideoClearRunnable;
import app.home.video.HomeVideoItemListener;
import app.home.video.HomeVideoScrollRunnable;
import app.player.stats.StatsTracker;
import app.ui.event.Event;
import app.util2.PreferenceUtils;
import app.util2.StatisticsTracker;

import com.galrifen.player.base.BaseMvpFragment;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.mvp.presenter.HomeVideoPresenter;
import com.galrifen.player.ui.adapter.ViewPagerFragmentAdapter;
import com.galrifen.player.ui.views.HistoryLayout;
import com.galrifen.player.ui.widget.HomeNestedScrollerView;
import com.galrifen.player.ui.widget.RtlViewPager;
import com.galrifen.player.ui.widget.SlideTabLayout;
import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeVideoFragment extends BaseMvpFragment<HomeVideoPresenter> implements VideoListView {

    /**
     * Shared holder for the newInstance factory.
     */
    public static final Companion Companion = new Companion();

    /**
     * Maps a view id, boxed as Integer, to the View found under the root view; filled lazily by
     * findViewCached and emptied by clearViewCache.
     */
    public HashMap viewCache;

    /**
     * Lets the history_bar page_view event go out only on the first non-empty showVideos for this
     * instance.
     */
    public boolean firstHistoryShow = true;

    /**
     * Null until initViewPager runs; then either the page restored by the child fragment manager
     * or a newly created one.
     */
    public VideoListFragment videoListFragment;

    public FolderListFragment folderListFragment;
    public long lastHistoryTime;
    public ViewPagerFragmentAdapter pagerAdapter;
    /**
     * Keeps the full list given to showVideos, even past the six entries that are displayed, and
     * also when it is empty.
     */
    public List<UIVideoInfo> historyList;
    /**
     * Set by onPageSelected to the pager position, where 0 is the video page and 1 is the folder
     * page.
     */
    public int selectedTab;
    /**
     * The value updateChildLayouts hands to both child lists.
     */
    public int layoutType;
    /**
     * Set in onStop and not reset in this class, so every resume after the first stop reloads
     * favorites.
     */
    public boolean wasStopped;
    public final int layoutId = R.layout.fragment_video_home;

    /**
     * Stores index + 1 under sw_delete_history_count (index 2 stores 3), then shows the dialog
     * bound to this fragment and index. With no context, an NPE is thrown, so call this only while
     * the fragment is attached.
     */
    public final void showDeleteHistoryDialog(int index) {
        PreferenceUtils.putInt("sw_delete_history_count", index + 1);
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        new NotShowHistoryDialog(
                context,
                new HomeHistoryVisibilityCallback(this, index),
                HomeEmptyCallbackAction.INSTANCE
        ).show();
    }

    /**
     * Pushes layoutType to each child list that exists. Null children are skipped, so before
     * initViewPager this does nothing.
     */
    public final void updateChildLayouts() {
        BaseMulListMvpFragment listFragment = this.videoListFragment;
        if (listFragment != null) {
            listFragment.updateLayoutWhenIdle(layoutType);
        }

        BaseMulListMvpFragment listFragment2 = this.folderListFragment;
        if (listFragment2 != null) {
            listFragment2.updateLayoutWhenIdle(layoutType);
        }
    }

    public final void setLastHistoryTime(long value) {
        lastHistoryTime = value;
    }

    public final long getLastHistoryTime() {
        return lastHistoryTime;
    }

    @Override
    public boolean shouldInterceptBackPress() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    /**
     * Rebuilds the pager, reusing child fragments restored after recreation so no duplicate pages
     * are made. FragmentPagerAdapter tags its fragments as "android:switcher:" + pager id + ":" +
     * item id. For a pager id of 42 and an item id of 0, the lookup tag is
     * "android:switcher:42:0".
     */
    public final void initViewPager() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");

        // The adapter is kept across view recreation, so the pages it already holds stay in it.
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerFragmentAdapter(fragmentManager);
        }

        FragmentManager fragmentManager2 = getChildFragmentManager();
        StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        ViewGroup viewPager = (RtlViewPager) findViewCached(com.galrifen.player.R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewpager");
        sb.append(viewPager.getId());
        sb.append(":");
        FragmentPagerAdapter adapter = pagerAdapter;
        if (adapter == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        sb.append(adapter.getItemId(0));
        // Uses the adapter's own item ids for positions 0 and 1, so the tag matches the one the
        // adapter gave when it first attached the page.
        videoListFragment = (VideoListFragment) fragmentManager2.findFragmentByTag(sb.toString());

        if (videoListFragment == null) {
            // Creates a fresh video page only when no restored one was found under the tag.
            videoListFragment = VideoListFragment.FragmentFactory.newFragment$default(VideoListFragment.Companion, 1, null, null, 6, null);
        }

        VideoListFragment videoFragment = videoListFragment;
        if (videoFragment != null) {
            // The video page is marked for a pending refresh and named video_tab whether it was
            // restored or new.
            videoFragment.setRefreshPending(true);
        }

        VideoListFragment videoFragment2 = videoListFragment;
        if (videoFragment2 != null) {
            videoFragment2.setPageName("video_tab");
        }

        ViewPagerFragmentAdapter adapter2 = pagerAdapter;
        // The count == 0 guard keeps the video page from being added twice when the retained
        // adapter already holds it.
        if (adapter2 != null && adapter2.getCount() == 0) {
            VideoListFragment videoFragment3 = videoListFragment;
            if (videoFragment3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String videoTitle = getString(R.string.video);
            Intrinsics.checkExpressionValueIsNotNull(videoTitle, "getString(com.galrifen.player.R.string.video)");
            adapter2.addFragment(videoFragment3, videoTitle);
        }

        FragmentManager fragmentManager3 = getChildFragmentManager();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("android:switcher:");
        ViewGroup viewPager2 = (RtlViewPager) findViewCached(com.galrifen.player.R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager2, "viewpager");
        sb2.append(viewPager2.getId());
        sb2.append(":");
        FragmentPagerAdapter adapter3 = pagerAdapter;
        if (adapter3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        sb2.append(adapter3.getItemId(1));
        folderListFragment = (FolderListFragment) fragmentManager3.findFragmentByTag(sb2.toString());

        if (folderListFragment == null) {
            folderListFragment = FolderListFragment.Companion.newInstance();
        }

        ViewPagerFragmentAdapter adapter4 = pagerAdapter;
        // The count < 2 guard adds the folder page once, as the second page, after the video page.
        if (adapter4 != null && adapter4.getCount() < 2) {
            FolderListFragment folderFragment = folderListFragment;
            if (folderFragment == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String folderTitle = getString(R.string.folder);
            Intrinsics.checkExpressionValueIsNotNull(folderTitle, "getString(com.galrifen.player.R.string.folder)");
            adapter4.addFragment(folderFragment, folderTitle);
        }

        RtlViewPager viewPager3 = (RtlViewPager) findViewCached(com.galrifen.player.R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager3, "viewpager");
        // The adapter is attached before setupWithViewPager, so the tabs take their titles from
        // the pages that were just added.
        viewPager3.setAdapter(pagerAdapter);

        SlideTabLayout tabs = (SlideTabLayout) findViewCached(com.galrifen.player.R.id.tabs);
        tabs.setupWithViewPager((RtlViewPager) findViewCached(com.galrifen.player.R.id.viewpager));

        ((RtlViewPager) findViewCached(com.galrifen.player.R.id.viewpager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Position 0 reports video_tab and any other position reports folder_tab; the position
            // is stored either way.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    StatsTracker.getInstance().sendSingleEvent("page_view", "page", "video_tab");
                } else {
                    StatsTracker.getInstance().sendSingleEvent("page_view", "page", "folder_tab");
                }
                HomeVideoFragment.this.selectedTab = position;
            }
        });

        ((ImageView) findViewCached(com.galrifen.player.R.id.ivChangeType)).setImageResource(R.drawable.icon_list_grid);
        ((ImageView) findViewCached(com.galrifen.player.R.id.ivChangeType)).setOnClickListener(new HomeStyleToggleClickListener(this));
    }

    /**
     * Plays the history bar's exit animation, then runs the scroll runnable 300 ms later with the
     * animate flag.
     */
    public final void refreshHistoryLayout(boolean animate) {
        ((HistoryLayout) findViewCached(com.galrifen.player.R.id.historyLayout)).playExitAnimation();
        ((HistoryLayout) findViewCached(com.galrifen.player.R.id.historyLayout)).postDelayed(new HomeVideoScrollRunnable(this, animate), 300L);
    }

    /**
     * Handles the history list from the presenter. A list of 9 shows items 0 to 5, and a list of 4
     * is shown as it is.
     */
    @Override
    public void showVideos(List<UIVideoInfo> historyList) {
        Intrinsics.checkParameterIsNotNull(historyList, "historyList");
        // findViewCached returns null when the fragment has no root view, so results that arrive
        // without a view are dropped.
        if (findViewCached(com.galrifen.player.R.id.historyLayout) == null) {
            return;
        }
        this.historyList = historyList;
        // With an empty list, the head is hidden and the bar keeps whatever data it showed before.
        if (historyList.size() <= 0) {
            ((HomeNestedScrollerView) findViewCached(com.galrifen.player.R.id.homeNestedView)).showHead(false);
            return;
        }

        if (firstHistoryShow) {
            StatsTracker.getInstance().sendSingleEvent("page_view", "page", "history_bar");
            firstHistoryShow = false;
        }

        // The head is revealed 100 ms later through a runnable, and only if it is not already
        // showing.
        if (!((HomeNestedScrollerView) findViewCached(com.galrifen.player.R.id.homeNestedView)).isShowHeadView()) {
            ((HomeNestedScrollerView) findViewCached(com.galrifen.player.R.id.homeNestedView)).postDelayed(new HomeNestedScrollRunnable(this), 100L);
        }

        // subList(0, 6) is a view over the stored list, not a copy.
        if (historyList.size() > 6) {
            ((HistoryLayout) findViewCached(com.galrifen.player.R.id.historyLayout)).setHistroyData(historyList.subList(0, 6));
        } else {
            ((HistoryLayout) findViewCached(com.galrifen.player.R.id.historyLayout)).setHistroyData(historyList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation skips this. Each resume that follows a stop reloads
        // favorites.
        if (wasStopped) {
            HomeVideoPresenter presenter = getMPresenter();
            if (presenter != null) {
                presenter.loadFavorites();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    /**
     * Bắt sự kiện cập nhật lịch sử (String event)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void updateHisotry(String eventKey) {
        Intrinsics.checkParameterIsNotNull(eventKey, "eventKey");
        // Only these two keys reload history; any other string posted on the bus is ignored.
        if (Intrinsics.areEqual(eventKey, "enter_float_window") || Intrinsics.areEqual(eventKey, "float_window_dismiss")) {
            HomeVideoPresenter presenter = getMPresenter();
            if (presenter != null) {
                presenter.loadHistory();
            }
        }
    }

    /**
     * Bắt sự kiện từ Message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void updateHisotry(Message eventKey) {
        Intrinsics.checkParameterIsNotNull(eventKey, "eventKey");
        // Only messages whose what is 101 reload history.
        if (eventKey.what == 101) {
            HomeVideoPresenter presenter = getMPresenter();
            if (presenter != null) {
                presenter.loadHistory();
            }
        }
    }

    /**
     * Bắt sự kiện từ Event (theo tên sự kiện)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void updateHisotry(Event eventKey) {
        Intrinsics.checkParameterIsNotNull(eventKey, "eventKey");
        // Only these four event names reload history; any other Event is ignored.
        if (Intrinsics.areEqual(eventKey.getEventName(), "video_history_update")
                || Intrinsics.areEqual(eventKey.getEventName(), "video_play_page_collection")
                || Intrinsics.areEqual(eventKey.getEventName(), "video_edit")
                || Intrinsics.areEqual(eventKey.getEventName(), "video_update")) {
            HomeVideoPresenter presenter = getMPresenter();
            if (presenter != null) {
                presenter.loadHistory();
            }
        }
    }

    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();
    }

    /**
     * Shows a tip dialog with a title, a message and a got-it button. With no context, an NPE is
     * thrown, so call this only while the fragment is attached.
     */
    public final void showTracelessTips() {
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        String title = getResources().getString(R.string.tips);
        Intrinsics.checkExpressionValueIsNotNull(title, "resources.getString(com.…tum.player.R.string.tips)");
        String message = getResources().getString(R.string.traceless_tips);
        Intrinsics.checkExpressionValueIsNotNull(message, "resources.getString(com.…R.string.traceless_tips)");
        ConfirmDialogCallbackAdapter callbackAdapter = new ConfirmDialogCallbackAdapter();

        Context context2 = getContext();
        if (context2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
        String gotIt = context2.getResources().getString(R.string.got_it);

        new NormalTipDialog2(
                context,
                title,
                message,
                callbackAdapter,
                gotIt,
                null,
                true,
                false
        ).show();
    }

    /**
     * Asks before clearing all history. Confirming runs the tab index action bound to this
     * fragment and index; cancelling runs a no-op.
     */
    public final void showClearAllDialog(int index) {
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        String clearAllHistory = getResources().getString(R.string.clear_all_history);
        Intrinsics.checkExpressionValueIsNotNull(clearAllHistory, "resources.getString(com.…string.clear_all_history)");

        DeleteDialog deleteDialog = new DeleteDialog(
                context,
                clearAllHistory,
                new HomeTabIndexAction(this, index),
                HomeNoopAction.INSTANCE,
                getString(R.string.dialog_cancel),
                getString(R.string.dialog_ok),
                null,
                64,
                null
        );
        deleteDialog.show();
    }

    /**
     * Records index + 1 under the same preference key as showDeleteHistoryDialog, tracks the clear
     * action, then animates the history bar out and in.
     */
    public final void onHistoryCleared(int index) {
        PreferenceUtils.putInt("sw_delete_history_count", index + 1);
        StatisticsTracker.getInstance().trackPageAction("video_list_action", "history_bar", "clear_history");
        refreshHistoryLayout(true);
    }


    /**
     * Sends video_tab first because the pager opens on page 0. The views and listeners are wired
     * before loadVideos, so they exist when the results arrive.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        StatsTracker.getInstance().sendSingleEvent(
                "page_view", "page", "video_tab"
        );

        initViewPager();
        initHistoryListeners();

        ((HomeNestedScrollerView) findViewCached(com.galrifen.player.R.id.homeNestedView)).setChildCanScrollListener(
                new HomeCanScrollVerticallyFunction(this)
        );

        HomeVideoPresenter presenter = getMPresenter();
        if (presenter != null) {
            presenter.loadVideos();
        }
    }

    /**
     * The clear runnable is posted to the current thread's looper and runs after the current pass.
     * The delete and item listeners are set right away.
     */
    public final void initHistoryListeners() {
        new Handler().post(new HomeVideoClearRunnable(this));
        ((HistoryLayout) findViewCached(com.galrifen.player.R.id.historyLayout)).setOnDeleteHistory(new HomeDeleteClickListener(this));
        ((HistoryLayout) findViewCached(com.galrifen.player.R.id.historyLayout)).setOnUIVideoListener(new HomeVideoItemListener(this));
    }

    /**
     * Returns the cached view or looks it up under the root view. With no root view it returns
     * null without caching. A null lookup is stored, but the next get returns null again, so the
     * lookup is simply repeated.
     */
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(Integer.valueOf(i));

        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }

    @Override
    public HomeVideoPresenter createPresenter() {
        return new HomeVideoPresenter(this);
    }

    /**
     * The cache is cleared after the view is torn down, so a later view cannot be served views
     * from the old one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Creates the fragment with an empty argument Bundle.
         */
        public final HomeVideoFragment newInstance() {
            Bundle bundle = new Bundle();
            HomeVideoFragment fragment = new HomeVideoFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}

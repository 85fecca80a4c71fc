/*
 * Shows folders of videos either as a three-column grid or as a one-column list, and routes taps
 * and long presses on them to playback, a per-folder video list, a video editor or a
 * presenter-driven hold action. The constructor builds one adapter and one grid layout manager
 * that serve both layouts. onDataChanged then sets the span count and item type on each data load.
 * Child clicks and long clicks are told apart by the id of the tapped view. EventBus edit, delete
 * and update events re-request data through setupViews.
 */
package com.galrifen.player.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.event.Event;
import app.ads2.AdPlacements;
import app.billing.VideoDateGrouper;
import app.contract.api.FolderListView;
import app.convert.VideoListHelper;
import app.convert.VideoPlayHelper;
import app.home.video.FolderHoldConsumer;
import app.util2.DownloadTaskManager;
import app.util2.MediaUiUtils;
import app.util2.PreferenceUtils;
import app.util2.StatisticsTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIFolder;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.mvp.presenter.FolderListPresenter;
import com.galrifen.player.ui.adapter.FolderGridAdapter;
import com.galrifen.player.utils.crash.CatchGridLayoutManager;
import com.galrifen.videoplayer.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FolderListFragment extends BaseMulListMvpFragment<FolderListPresenter, UIFolder> implements FolderListView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    public static final FolderListCompanion Companion = new FolderListCompanion();
    /**
     * Only ever cleared, by clearViewCache, which onDestroyView calls after the base class tears
     * down the view.
     */
    public HashMap _$_findViewCache;
    /**
     * Column count for the grid layout; onDataChanged restores it whenever the layout type is 0.
     */
    public final int spanCount = 3;
    /**
     * The single adapter that createAdapter returns for every layout type, so every lookup of
     * getData() in this class reads the same list.
     */
    public FolderGridAdapter adapter;
    public CatchGridLayoutManager layoutManager;
    public final int layoutId;

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public boolean shouldInterceptBackPress() {
        return false;
    }

    @Override
    public int getDefaultLayoutType() {
        return 0;
    }

    @Override
    public void initView(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /**
     * The adapter starts with an empty list, and this fragment registers itself as both child
     * click and child long click listener before anything is shown.
     */
    public FolderListFragment() {
        ArrayList arrayList = new ArrayList();
        FolderGridAdapter folderGridAdapter = new FolderGridAdapter(arrayList);
        folderGridAdapter.setOnItemChildClickListener(this);
        folderGridAdapter.setOnItemChildLongClickListener(this);
        this.adapter = folderGridAdapter;
        final CatchGridLayoutManager catchGridLayoutManager = new CatchGridLayoutManager(getContext(), this.spanCount);
        // With 7 folders in the grid, positions 0 to 6 get one cell each and position 7 or later
        // gets all 3 spans; in list mode the span count is 1, so every position gets 1.
        catchGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Positions past the folder data take the whole row
                return i >= FolderListFragment.this.createAdapter(FolderListFragment.this.getLayoutType()).getData().size() ? catchGridLayoutManager.getSpanCount() : 1;
            }
        });
        this.layoutManager = catchGridLayoutManager;
        this.layoutId = R.layout.layout_common_recycerview;
    }

    /**
     * Always the same instance, so the span count that onDataChanged sets takes effect on the next
     * layout pass.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    @Override
    public BaseQuickAdapter<UIFolder, BaseViewHolder> createAdapter(int i) {
        return this.adapter;
    }

    /**
     * Every non-zero layout type takes the list branch; the items are cast to UIFolder and changed
     * in place, so any other element type throws ClassCastException.
     */
    @Override
    public void onDataChanged(List datas) {
        // Grid layout shows folders as type 1, list layout as type 2
        int folderType;
        if (getLayoutType() == 0) {
            this.layoutManager.setSpanCount(this.spanCount);
            folderType = 1;
        } else {
            this.layoutManager.setSpanCount(1);
            folderType = 2;
        }
        for (Object folder : datas) {
            ((UIFolder) folder).setType(folderType);
        }
    }

    /**
     * Also reached from updateFolder, so each qualifying event triggers a fresh data request.
     */
    @Override
    public void setupViews() {
        requestData();
    }

    @Override
    public FolderListPresenter createPresenter() {
        return new FolderListPresenter(this);
    }

    /**
     * Throws NullPointerException when the fragment has no context, and the clicked view must
     * contain an ivCover ImageView; index and the final string are passed to playVideo unchanged.
     */
    public final void openVideo(List<UIVideoInfo> list, int i, View view, String str) {
        VideoPlayHelper videoPlayHelper = VideoPlayHelper.INSTANCE;
        Context context = getContext();
        Objects.requireNonNull(context);
        View coverView = view.findViewById(R.id.ivCover);
        videoPlayHelper.playVideo(context, list, i, (ImageView) coverView, str);
    }

    /**
     * The preference defaults to true, so the first call skips the interstitial. Later calls queue
     * the folder-back interstitial only if the folder at i has a non-empty video list. Navigation
     * happens only when that list is non-null.
     */
    public final void navigateToVideoList(int i) {
        if (!PreferenceUtils.getBoolean("is_first_open_floder", true)) {
            BaseQuickAdapter<UIFolder, BaseViewHolder> adapterForCheck = createAdapter(getLayoutType());
            if ((adapterForCheck != null ? adapterForCheck.getData() : null).get(i).getVideoList() != null) {
                BaseQuickAdapter<UIFolder, BaseViewHolder> adapterForCount = createAdapter(getLayoutType());
                List<UIVideoInfo> list = (adapterForCount != null ? adapterForCount.getData() : null).get(i).getVideoList();
                if ((list != null ? Integer.valueOf(list.size()) : null).intValue() > 0) {
                    DownloadTaskManager.addTask(AdPlacements.videoFolderBackInterstitial);
                }
            }
        }
        // Written before the navigation check, so the flag clears even for a folder whose video
        // list is null.
        PreferenceUtils.putBoolean("is_first_open_floder", false);
        BaseQuickAdapter<UIFolder, BaseViewHolder> adapterForOpen = createAdapter(getLayoutType());
        if ((adapterForOpen != null ? adapterForOpen.getData() : null).get(i).getVideoList() != null) {
            BaseQuickAdapter<UIFolder, BaseViewHolder> adapterForVerify = createAdapter(getLayoutType());
            Objects.requireNonNull(adapterForVerify);
            if (adapterForVerify.getData().get(i).getVideoList() == null) {
                throw new NullPointerException();
            }
            BaseQuickAdapter<UIFolder, BaseViewHolder> adapterForFolder = createAdapter(getLayoutType());
            Objects.requireNonNull(adapterForFolder);
            UIFolder folder = adapterForFolder.getData().get(i);
            NavController findNavController = NavHostFragment.findNavController(this);
            int actionId = R.id.action_video_list_fragment;
            CommonVideoListFragment.Companion companion = CommonVideoListFragment.Companion;
            int layoutType = getLayoutType();
            String name = folder.getName();
            // The arguments are the current layout type, the folder name or "" when the name is
            // null, 0, and the folder's external-SD flag.
            MediaUiUtils.navigateSafe(findNavController, actionId, companion.buildArguments(layoutType, name == null ? "" : name, 0, folder.isExternalSD()), null, null);
            StatisticsTracker.getInstance().trackPageAction("video_list_action", "folder_tab", "click_folder");
        }
    }

    /**
     * Folder row ids open the video list. The "more" id plays the fourth video or opens the list.
     * Every other id, unknown ones included, plays thumbnail 0, 1 or 2.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if ((viewId == null || viewId.intValue() != R.id.flParent)
                && (viewId == null || viewId.intValue() != R.id.flItemParent)) {
            if (viewId == null || viewId.intValue() != R.id.flFolderListMore) {
                int videoIndex = 0;
                if (view == null || view.getId() != R.id.floderItem1) {
                    if (view != null && view.getId() == R.id.floderItem2) {
                        videoIndex = 1;
                    } else if (view != null && view.getId() == R.id.floderItem3) {
                        videoIndex = 2;
                    }
                }
                UIFolder folder = createAdapter(getLayoutType()).getData().get(i);
                if (folder.getVideoList() != null) {
                    List<UIVideoInfo> videoList = folder.getVideoList();
                    // A null view gets here with index 0 and throws NullPointerException before
                    // anything is played.
                    Objects.requireNonNull(view);
                    openVideo(videoList, videoIndex, view, folder.getName());
                    // Read after playback starts; a list shorter than videoIndex + 1 throws here
                    // instead of skipping the tracking.
                    UIVideoInfo videoInfo = videoList.get(videoIndex);
                    String videoName;
                    if (videoInfo.isVideoType()) {
                        videoName = "YouTube";
                    } else {
                        // A null isMediaVideo counts as false; for example, a media video in
                        // folder "Camera" is tracked as "media_Camera", and a non-media one as
                        // "Camera".
                        videoName = Objects.equals(videoInfo.isMediaVideo(), Boolean.TRUE) ? "media_" + videoInfo.getFolder() : videoInfo.getFolder();
                    }
                    StatisticsTracker.getInstance().trackPage("video_list_action", "folder_tab", "click_video", videoName);
                }
            } else {
                UIFolder folder = createAdapter(getLayoutType()).getData().get(i);
                if (folder.getVideoList() != null) {
                    List<UIVideoInfo> moreVideoList = folder.getVideoList();
                    // With exactly four videos the "more" slot shows the fourth one
                    if (moreVideoList.size() == 4) {
                        openVideo(moreVideoList, 3, view, folder.getName());
                    } else {
                        navigateToVideoList(i);
                    }
                }
            }
        } else {
            navigateToVideoList(i);
        }
    }

    /**
     * Folder row ids reload folders through the presenter and hand the result to
     * FolderHoldConsumer with position i. Thumbnail and "more" ids open the editor. Any other id
     * does nothing. Every path reports the event as consumed.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if ((viewId == null || viewId.intValue() != R.id.flItemParent)
                && (viewId == null || viewId.intValue() != R.id.flParent)) {
            if ((viewId != null && viewId.intValue() == R.id.floderItem1)
                    || (viewId != null && viewId.intValue() == R.id.floderItem2)
                    || (viewId != null && viewId.intValue() == R.id.floderItem3)
                    || (viewId != null && viewId.intValue() == R.id.flFolderListMore)) {
                // Only the "more" slot reaches index 3, because the enclosing check admits just
                // these four ids.
                int videoIndex = view != null && view.getId() == R.id.floderItem1 ? 0
                        : view != null && view.getId() == R.id.floderItem2 ? 1
                        : view != null && view.getId() == R.id.floderItem3 ? 2 : 3;
                List<UIVideoInfo> videoList = createAdapter(getLayoutType()).getData().get(i).getVideoList();
                if (videoList != null) {
                    // On the "more" slot, unless the folder has exactly four videos, the long
                    // press is swallowed without opening the editor.
                    if (view != null && view.getId() == R.id.flFolderListMore && videoList.size() != 4) {
                        return true;
                    }
                    StatisticsTracker.getInstance().trackPageAction("video_list_action", "folder_tab", "hold_video");
                    String videoId = videoList.get(videoIndex).getVideoId();
                    // The list passed to the editor is this grouping. indexOfVideo runs on a
                    // second, fresh grouping, so the type rewrite below cannot affect the index
                    // lookup.
                    List<UIDateVideo> uiDataList = VideoDateGrouper.groupByDateModified(videoList);
                    VideoListHelper videoListHelper = VideoListHelper.INSTANCE;
                    // A video without an id stops the long press with NullPointerException before
                    // navigation.
                    if (videoId == null) {
                        throw new NullPointerException();
                    }
                    int indexOfVideo = videoListHelper.indexOfVideo(videoId, VideoDateGrouper.groupByDateModified(videoList));
                    // Entries of type 0 keep their type and all others become 2; for example,
                    // types 0,1,1,0,1 become 0,2,2,0,2.
                    for (UIDateVideo dateVideo : uiDataList) {
                        if (dateVideo.getType() != 0) {
                            dateVideo.setType(2);
                        }
                    }
                    // The editor receives the regrouped list, 0, the computed index and the
                    // "folder_tab" source label.
                    MediaUiUtils.navigateSafe(NavHostFragment.findNavController(this), R.id.action_edit_fragment, VideoEditFragment.Companion.createArguments(uiDataList, 0, indexOfVideo, "folder_tab"), null, null);
                }
            }
        } else {
            // Runs only when a presenter exists and loadFolders returns an Observable; otherwise
            // the long press is consumed with no effect.
            FolderListPresenter folderListPresenter = (FolderListPresenter) getMPresenter();
            if (folderListPresenter != null) {
                Observable<List<UIFolder>> folderSource = folderListPresenter.loadFolders();
                if (folderSource != null) {
                    folderSource.subscribe(new FolderHoldConsumer(this, i));
                }
            }
        }
        return true;
    }

    /**
     * Delivered on the main thread; any event name other than the three listed, including null, is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void updateFolder(Event eventKey) {
        if (Objects.equals(eventKey.getEventName(), "video_edit") || Objects.equals(eventKey.getEventName(), "video_delete") || Objects.equals(eventKey.getEventName(), "video_update")) {
            setupViews();
        }
    }

    public static final class FolderListCompanion {
        public FolderListCompanion() {
        }

        /**
         * The fragment is created with an empty argument Bundle, so it reads no per-instance
         * settings.
         */
        public final FolderListFragment newInstance() {
            Bundle bundle = new Bundle();
            FolderListFragment folderListFragment = new FolderListFragment();
            folderListFragment.setArguments(bundle);
            return folderListFragment;
        }
    }

    /**
     * The superclass runs first, and the find-view cache is cleared only after it returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}

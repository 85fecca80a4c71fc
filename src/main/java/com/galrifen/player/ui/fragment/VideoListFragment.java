/*
 * Shows dated video entries from a presenter as a grid or a one-column list, starting playback on
 * a tap and opening an edit screen on a long press. FragmentFactory packs the data source, folder
 * name and external flag into arguments, and onCreateView reads them back before the base class
 * builds the view. setupViews requests data. showItems then stamps the load time when
 * refreshPending was set, and the event-bus handler reloads on selected events, deferring by 500
 * ms after a recent stamp. One adapter and one grid layout manager are made in the constructor and
 * handed out for every layout type.
 */
package com.galrifen.player.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.api.DateVideoView;
import app.convert.VideoPlayHelper;
import app.home.video.VideoListRefreshRunnable;
import app.ui.event.Event;
import app.util2.MediaUiUtils;
import app.util2.StatisticsTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.mvp.presenter.VideoListPresenter;
import com.galrifen.player.ui.adapter.VideoGridAdapter;
import com.galrifen.player.utils.crash.CatchGridLayoutManager;
import com.galrifen.videoplayer.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public final class VideoListFragment extends BaseMulListMvpFragment<VideoListPresenter, UIDateVideo> implements DateVideoView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Comes from the "data_source_from" argument, or 1 without arguments; getCount returns it, and
     * it drives back-press interception, adapter icons, the long-press edit type and the
     * history-update refresh.
     */
    public int dataSource;
    public final int layoutResId;
    public final int spanCount;
    /**
     * Consumed once in showItems, so only the load that follows setRefreshPending updates
     * lastRefreshTime.
     */
    public boolean refreshPending;
    /**
     * Only set in showItems while refreshPending is true; updateDataForEvent compares against it
     * to defer reloads.
     */
    public long lastRefreshTime;
    public VideoGridAdapter videoAdapter;
    public CatchGridLayoutManager layoutManager;
    public String folderName;
    /**
     * Read from arguments only when dataSource is 0, otherwise stays false; exposed through
     * isAllSelected.
     */
    public boolean externalFolder;
    public String pageName;
    public HashMap viewCache;
    
    public static final VideoListFragment.FragmentFactory Companion = new VideoListFragment.FragmentFactory();
    
    public final void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }
    
    @Override
    public boolean shouldInterceptBackPress() {
        // Every data source except 1 intercepts the back press.
        return this.dataSource != 1;
    }
    
    @Override
    public String getDateTitle() {
        return this.folderName;
    }
    
    @Override
    public void setupViews() {
        this.requestData();
    }
    
    public final String getPageName() {
        return this.pageName;
    }
    
    @Override
    public void onDataChanged(List datas) {
        // Layout type 0 gives spanCount columns with video items of type 1; any other layout gives
        // one column with type 2. Entries of type 0 keep their type, so section rows are never
        // turned into video cells.
        int itemType;
        if (this.getLayoutType() == 0) {
            this.layoutManager.setSpanCount(this.spanCount);
            itemType = 1;
        } else {
            this.layoutManager.setSpanCount(1);
            itemType = 2;
        }
     
        for (UIDateVideo video : (List<UIDateVideo>) datas) {
            if (video.getType() != 0) {
                video.setType(itemType);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }
    
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this.layoutManager;
    }
    
    @Override
    public void showItems(List datas) {
        super.showItems(datas);
        // Clearing the flag first means later reloads leave lastRefreshTime untouched.
        if (this.refreshPending) {
            this.refreshPending = false;
            this.lastRefreshTime = System.currentTimeMillis();
            updateLayoutWhenIdle(getLayoutType());
        }
    }
    
    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public BaseQuickAdapter<UIDateVideo, BaseViewHolder> createAdapter(int type) {
        VideoGridAdapter gridAdapter = this.videoAdapter;
        // Icons are shown for every data source except 0; the same adapter instance is returned
        // whatever type is asked for.
        gridAdapter.setShowIcons(this.getCount() != 0);
        return gridAdapter;
    }

    @Override
    public boolean isAllSelected() {
        return this.externalFolder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        // Without arguments the fragment behaves as data source 1.
        this.dataSource = arguments != null ? arguments.getInt("data_source_from") : 1;
        Bundle folderArguments = this.getArguments();
        String folder;
        if (folderArguments == null || (folder = folderArguments.getString("folder_name")) == null) {
            folder = "";
        }
        this.folderName = folder;
        // An absent or empty folder name falls back to the localized R.string.all text.
        if (TextUtils.isEmpty(this.folderName)) {
            Context context = this.getContext();
            this.folderName = context.getString(R.string.all);
        }

        if (this.dataSource == 0) {
            Bundle externalArguments = this.getArguments();
            this.externalFolder = externalArguments != null ? externalArguments.getBoolean("is_external") : false;
        }

        // The base view is created only after the argument fields are set, so overrides it calls
        // see the final values.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(
            BaseQuickAdapter<Object, BaseViewHolder> adapter ,
            View view  ,
            int position
    ) {
        // Taps on type-0 entries, or while detached from a context, do nothing.
        List<UIDateVideo> videoList = createAdapter(getLayoutType()).getData();

        if (videoList.get(position).getType()!=0 && this.getContext() != null) {
            UIDateVideo curVideo = videoList.get(position);
            if (curVideo.getVideoInfo() != null) {
                UIVideoInfo curVideos =curVideo.getVideoInfo();

                // The analytics label is "YouTube" for isVideoType entries, "media_" plus the
                // folder for media videos (folder "Camera" gives "media_Camera"), and the bare
                // folder otherwise.
                String eventTitle;
                 if (curVideos.isVideoType()  ) {
                        eventTitle = "YouTube";
                } else if (Intrinsics.areEqual(curVideos.isMediaVideo(), true)  ) {
                     String folder = null;
                     if (curVideo != null) {
                         UIVideoInfo curInfo = curVideo.getVideoInfo();
                         if (curInfo != null) {
                          folder = curInfo.getFolder();
                         }
                     }
                     eventTitle = "media_"+folder ;
                } else {

                    String folder = null;
                     if (curVideo != null) {
                         UIVideoInfo curInfo = curVideo.getVideoInfo();
                         if (curInfo != null) {
                             folder = curInfo.getFolder();
                         }
                     }
                     eventTitle = folder ;

                }

                StatisticsTracker.getInstance().trackPage("video_list_action", this.pageName, "click_video", eventTitle);
            }

            // The playlist holds only entries that are videos with info, so index is the tapped
            // video's place in that list, not its adapter position: a header at 0 and videos at 1
            // and 2 make a tap on 2 give index 1. If no id matches, index stays 0.
            List<UIVideoInfo> videos = new ArrayList<>();
            for (UIDateVideo  dataList :videoList ){
                if (dataList.getType() != 0 && dataList.getVideoInfo() != null) {
                    videos.add(dataList.getVideoInfo()  );
                }
            }
            int index = 0;

            for (int i = 0, videosSize = videos.size(); i < videosSize; i++) {
                UIVideoInfo info = videos.get(i);
                if (Intrinsics.areEqual(info.getVideoId(),
                      curVideo.getVideoInfo()!=null?curVideo.getVideoInfo().getVideoId() : null)) {
                    index = i;
                    break;
                }
            }

            VideoPlayHelper playHelper = VideoPlayHelper.INSTANCE;
            Context context = this.getContext();

            // The tapped row's cover image and the folder title go along with the playlist.
            playHelper.playVideo( context, videos, index,
                    (ImageView) view .findViewById(R.id.ivCover), this.folderName);
        }

    }

    @Override
    public boolean onItemLongClick(
            BaseQuickAdapter<Object, BaseViewHolder> adapter ,
            View view  ,
            int position
    ) {
        BaseQuickAdapter<UIDateVideo, BaseViewHolder> curAdapter = this.createAdapter(this.getLayoutType());
        List<UIDateVideo> videoList = curAdapter != null ? curAdapter.getData() : null;

        BaseQuickAdapter<UIDateVideo, BaseViewHolder> adapter2 = this.createAdapter(this.getLayoutType());
        UIDateVideo item = adapter2 != null ? adapter2.getData().get(position) : null;
        int curType = 0;
        // Only entries with a video id open the editor; the method returns true either way, so the
        // long press never reaches a plain click.
        String curId = (item != null ? item.getVideoInfo() : null) != null ? item.getVideoInfo().getVideoId() : null;
        if (curId != null) {
            // Edit type from data source and layout: source 2 gives 3 for layout 0, else 1; any
            // other source gives 2 for layout 0, else 0.
            if (this.getCount() == 2) {
                if (this.getLayoutType() == 0) {
                    curType = 3;
                } else {
                    curType = 1;
                }
            } else {
                if (this.getLayoutType() == 0) {
                    curType = 2;
                } else {
                    curType = 0;
                }
            }

            // For data source 1 the adapter position is used as is and types are left alone.
            // Otherwise the index is searched by video id, with the last match kept since the loop
            // never breaks, and item types are normalized as in onDataChanged.
            int defIndex = position;
            if (this.getCount() != 1) {
                int itemType = this.getLayoutType() == 0 ? 1 : 2;
                int i = 0;

                for (int size = videoList.size(); i < size; ++i) {
                    UIDateVideo video = videoList.get(i);
                    UIVideoInfo info = video != null ? video.getVideoInfo() : null;
                    String videoId = info != null ? info.getVideoId() : null;
                    if (Intrinsics.areEqual(videoId, curId)) {
                        defIndex = i;
                    }

                    if (videoList.get(i).getType() != 0) {
                        videoList.get(i).setType(itemType);
                    }
                }
            }

            StatisticsTracker.getInstance().trackPageAction("video_list_action", this.pageName, "hold_video");

            // The full adapter list, not a filtered one, goes to the edit screen together with the
            // type, index and page name.
            MediaUiUtils.navigateSafe(androidx.navigation.fragment.NavHostFragment.findNavController(this), R.id.action_edit_fragment, VideoEditFragment.Companion.createArguments(videoList, curType, defIndex, this.pageName));
        }

        return true;
    }

    @Override
    public int getCount() {
        return this.dataSource;
    }

    @Override
    public VideoListPresenter createPresenter() {
        return new VideoListPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public int getDefaultLayoutType() {
        return 0;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }
    
    @Subscribe
    public final void updateDataForEvent(Event eventKey) {
        // Because && binds tighter than ||, "video_history_update" reloads only for data source 2,
        // while the other listed events reload for any source.
        if (Intrinsics.areEqual(eventKey.getEventName(), "video_edit") || Intrinsics.areEqual(eventKey.getEventName(), "video_delete") || Intrinsics.areEqual(eventKey.getEventName(), "video_isshow_name") || Intrinsics.areEqual(eventKey.getEventName(), "video_play_page_collection") || Intrinsics.areEqual(eventKey.getEventName(), "enter_dev_mode") || Intrinsics.areEqual(eventKey.getEventName(), "outer_delete_file") || Intrinsics.areEqual(eventKey.getEventName(), "video_history_update") && this.dataSource == 2 || Intrinsics.areEqual(eventKey.getEventName(), "video_update")) {
            // A refresh within 500 ms of the last load is postponed
            if (System.currentTimeMillis() - this.lastRefreshTime < 500L) {
                (new Handler()).postDelayed((Runnable)(new VideoListRefreshRunnable(this)), 500L);
            } else {
                // Otherwise reload at once; setupViews only calls requestData.
                this.setupViews();
            }
        }

    }
    
    public static final class FragmentFactory {
        public FragmentFactory() {
        }
        
        /**
         * Bit 2 of mask resets the folder name to null and bit 4 resets the external flag to
         * false, so mask 6 yields newFragment(dataSource, null, false).
         */
        public static VideoListFragment newFragment$default(VideoListFragment.FragmentFactory factory, int dataSource, String folderName, Boolean external, int mask, Object marker) {
            if ((mask & 2) != 0) {
                folderName = null;
            }
            
            if ((mask & 4) != 0) {
                external = false;
            }
            
            return factory.newFragment(dataSource, folderName, external);
        }

        /**
         * Folder name and external flag are stored only when non-null, leaving onCreateView to
         * apply its defaults of the "all" title and false.
         */
        public final Bundle buildArguments(int dataSource, String folderName, Boolean external) {
            Bundle arguments = new Bundle();
            arguments.putInt("data_source_from", dataSource);
            if (!(folderName == null)) {
                arguments.putString("folder_name", folderName);
            }

            if (external != null) {
                boolean isExternal = external ;
                arguments.putBoolean("is_external", isExternal);
            }

            return arguments;
        }

        public final VideoListFragment newFragment(int dataSource, String folderName,
                                      Boolean external) {
            VideoListFragment fragment = new VideoListFragment();
            fragment.setArguments(this.buildArguments(dataSource, folderName, external));
            return fragment;
        }
    }
    
    /**
     * Data source 1 and an empty folder name hold only until onCreateView reads the arguments;
     * pageName starts as "video_tab" unless setPageName replaces it.
     */
    public VideoListFragment() {
        super();
        this.spanCount = 2;
        this.dataSource = 1;
        this.layoutResId = R.layout.fragment_video_list;

        this.folderName = "";
        this.pageName = "video_tab";
        VideoGridAdapter gridAdapter = new VideoGridAdapter(CollectionsKt.<UIDateVideo>emptyList(), 0, 0, 6, (DefaultConstructorMarker)null);

        // The fragment itself receives item clicks and long clicks from the shared adapter.
        gridAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemLongClickListener(this);
        this.videoAdapter = gridAdapter;

        final CatchGridLayoutManager manager = new CatchGridLayoutManager(this.getContext(), this.spanCount);
        // Positions past the data and items of type 0 take the whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With span count 2, a type-0 item at position 0 fills the row and the videos
                // after it sit two per row; getItemType is checked here, not getType.
                return position >= VideoListFragment.this.createAdapter( VideoListFragment.this.getLayoutType()).getData().size() ? manager.getSpanCount() : (((UIDateVideo)VideoListFragment.this.createAdapter(VideoListFragment.this.getLayoutType()).getData().get(position)).getItemType() == 0 ? manager.getSpanCount() : 1);
            }
        });
        this.layoutManager = manager;
    }

    @Override
    public void clearViewCache() {
        // viewCache is never assigned in this class, so it may still be null.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        // The base class tears down its views before the cache is emptied.
        super.onDestroyView();
        this.clearViewCache();
    }
}

/*
 * Connects the home history bar's item events to playback, navigation and presenter calls. A
 * history item click finds the video's position in the fragment's historyList and starts playback
 * of the whole list from there. It then logs the click with a label derived from the video's
 * source. "More" opens the full history list screen, and an item action subscribes a
 * HistoryHoldConsumer to the presenter's history stream.
 */
package app.home.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.callback2.VideoActionListener;
import app.convert.VideoPlayHelper;
import app.util2.StatisticsTracker;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.mvp.presenter.HomeVideoPresenter;
import com.galrifen.player.ui.fragment.CommonVideoListFragment;
import com.galrifen.player.ui.fragment.HomeVideoFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HomeVideoItemListener implements VideoActionListener {
    public final HomeVideoFragment fragment;

    public HomeVideoItemListener(HomeVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHistoryItemClick(UIVideoInfo videoInfoBean, View view) {
        Intrinsics.checkParameterIsNotNull(videoInfoBean, "videoInfoBean");
        Intrinsics.checkParameterIsNotNull(view, "view");
        // With no history list loaded yet the click is ignored entirely.
        if (fragment.historyList != null) {
            List historyList = fragment.historyList;
            int index = 0;
            int size = 0;
            if (historyList == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // Position of the clicked video in the history list
            for (UIVideoInfo item : (List<UIVideoInfo>) historyList) {
                if (item != null && Intrinsics.areEqual(item.getVideoId(), videoInfoBean != null ? videoInfoBean.getVideoId() : null)) {
                    break;
                }
                ++index;
            }

            VideoPlayHelper helper = VideoPlayHelper.INSTANCE;
            Context context = fragment.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                List playList = fragment.historyList;
                if (playList == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    ImageView thumbView = (ImageView)view.findViewById(com.galrifen.videoplayer.R.id.img_video_history);
                    Context titleContext = fragment.getContext();
                    // The whole history list is passed with the start index, the clicked row's
                    // thumbnail view and the localized history title; the title is null if the
                    // context is gone.
                    helper.playVideo(context, playList, index, thumbView, titleContext != null ? titleContext.getString(com.galrifen.videoplayer.R.string.history) : null);
                    List currentList = fragment.historyList;
                    if (currentList != null) {
                        size = currentList.size();
                    }

                    // The list is read again after playback starts; an index at or past the
                    // current size, such as an unmatched click, skips the tracking below.
                    if (index >= size) {
                        return;
                    }

                    List trackList = fragment.historyList;
                    UIVideoInfo clickedInfo = trackList != null ? (UIVideoInfo) trackList.get(index) : null;
                    if (clickedInfo != null) {
                        // The label is "YouTube" for a video-type entry, "media_" plus the folder
                        // for a media video (folder "Camera" gives "media_Camera"), and the bare
                        // folder name otherwise.
                        String dataBody = clickedInfo.isVideoType() ? "YouTube" : (Intrinsics.areEqual(clickedInfo.isMediaVideo(), true) ? "media_" + clickedInfo.getFolder() : clickedInfo.getFolder());
                        StatisticsTracker.getInstance().trackPage("video_list_action", "history_bar", "click_video", dataBody);
                    }

                }
            }
        }
    }

    @Override
    public void onMoreClick() {
        androidx.navigation.NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
        int viewType = fragment.layoutType;
        Context context = fragment.getContext();
        String title;
        // Without a context, or when the string lookup yields null, the title falls back to an
        // empty string.
        if (context == null || (title = context.getString(com.galrifen.videoplayer.R.string.history)) == null) {
            title = "";
        }
        // Mask 8: the fourth argument takes its default value
        navController.navigate(com.galrifen.videoplayer.R.id.action_video_list_fragment, CommonVideoListFragment.Companion.buildArguments(viewType, title, 2, false));
        StatisticsTracker.getInstance().trackPageAction("video_list_action", "history_bar", "click_more");
    }

    @Override
    public void onHistoryItemAction(UIVideoInfo uiVideoInfo) {
        // Nothing is subscribed when the presenter or its history observable is null; the item and
        // this listener go to the consumer.
        HomeVideoPresenter presenter = (HomeVideoPresenter) fragment.getMPresenter();
        if (presenter != null) {
            io.reactivex.Observable historyObservable = presenter.getHistoryObservable();
            if (historyObservable != null) {
                historyObservable.subscribe(new HistoryHoldConsumer(this, uiVideoInfo));
            }
        }
    }
}

/*
 * RxJava consumer that turns a list of history videos into date-grouped entries and opens the edit
 * screen on the entry matching the held video. The fragment's presenter does the grouping. The
 * loop then finds the held video's index and retypes entries. Navigation passes edit type 1 and
 * the history_bar source, and a hold_video statistics event follows.
 */
package app.home.video;

import app.util2.MediaUiUtils;
import app.util2.StatisticsTracker;
import androidx.navigation.fragment.NavHostFragment;
import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.mvp.presenter.HomeVideoPresenter;
import com.galrifen.player.ui.fragment.VideoEditFragment;
import com.galrifen.videoplayer.R;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class HistoryHoldConsumer<T> implements Consumer<List<UIVideoInfo>> {
    @Override
    public final void accept(List<UIVideoInfo> list) {
        HomeVideoPresenter presenter = this.listener.fragment.getMPresenter();
        List<UIDateVideo> dateVideos = null;
        if (presenter != null) {
            Intrinsics.checkExpressionValueIsNotNull(list, "it");
            dateVideos = presenter.groupByDate(list);
        }

        // If there is no presenter, or grouping yields null, the screen opens with an empty list
        // and index 0.
        if (dateVideos == null) {
            dateVideos = new ArrayList<>();
        }

        int size = dateVideos.size();
        // Stays 0 when no entry matches; when several match, the last one wins, since the loop
        // does not stop early.
        int selectedIndex = 0;
        for (int i = 0; i < size; i++) {
            UIVideoInfo info = dateVideos.get(i).getVideoInfo();
            String videoId;
            if (info != null) {
                videoId = info.getVideoId();
            } else {
                videoId = null;
            }

            String selectedId = null;
            UIVideoInfo selectedVideo = this.selectedVideo;
            if (selectedVideo != null) {
                selectedId = selectedVideo.getVideoId();
            }

            // An entry without video info has a null id, which areEqual matches only when the held
            // video or its id is also null.
            if (Intrinsics.areEqual(videoId, selectedId)) {
                selectedIndex = i;
            }

            // Every entry whose type is not 0 is set to type 2; entries of type 0 keep their type.
            if (dateVideos.get(i).getType() != 0) {
                dateVideos.get(i).setType(2);
            }
        }

        MediaUiUtils.navigateSafe(NavHostFragment.findNavController(this.listener.fragment), R.id.action_edit_fragment, VideoEditFragment.Companion.createArguments(dateVideos, 1, selectedIndex, "history_bar"));
        StatisticsTracker.getInstance().trackPageAction("video_list_action", "history_bar", "hold_video");
    }

    public HistoryHoldConsumer(HomeVideoItemListener listener, UIVideoInfo selectedVideo) {
        this.listener = listener;
        this.selectedVideo = selectedVideo;
    }

    public final HomeVideoItemListener listener;
    public final UIVideoInfo selectedVideo;
}

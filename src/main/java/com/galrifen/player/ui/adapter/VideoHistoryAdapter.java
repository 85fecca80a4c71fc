/*
 * Shows a horizontal strip of watched videos from a plain list of UIVideoInfo, with the item at
 * index 5 drawn as a "more" tile that opens a clear action. getItemViewType picks the holder kind;
 * onCreateViewHolder inflates the matching layout and each holder attaches listener objects given
 * both the holder and this adapter. For ordinary items, onBindViewHolder sets margins, then lets
 * VideoListHelper.checkVideoLoaded decide through a VideoHistoryToggleAction how the details are
 * shown. bindDetails and bindCollect are the two ways of filling those details, and static
 * accessors expose them along with the list and listener.
 */
package com.galrifen.player.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.listeners.VideoHistoryClearClickListener;
import app.ui.adapter.listeners.VideoHistoryItemClickListener;
import app.ui.adapter.listeners.VideoHistoryItemLongClickListener;
import app.ui.adapter.listeners.VideoHistoryToggleAction;
import app.callback2.VideoActionListener;
import app.convert.VideoListHelper;
import app.util2.ImageLoader;
import app.video.util.TimeUtil;

import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.videoplayer.R;

import java.util.List;

/**
 * RecyclerView adapter for the video history list; the sixth position holds a "more" item.
 */
public class VideoHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and replaceable through setVideos; getItemCount and onBindViewHolder read it
     * directly.
     */
    public List<UIVideoInfo> videos;
    public VideoActionListener listener;

    public VideoHistoryAdapter(List<UIVideoInfo> videos) {
        this.videos = videos;
    }

    public static List<UIVideoInfo> getVideos(VideoHistoryAdapter adapter) {
        return adapter.videos;
    }

    public static VideoActionListener getListener(VideoHistoryAdapter adapter) {
        return adapter.listener;
    }

    public static void accessBindDetails(VideoHistoryAdapter adapter, VideoViewHolder viewHolder, UIVideoInfo video) {
        adapter.bindDetails(viewHolder, video);
    }

    public static void accessBindCollect(VideoHistoryAdapter adapter, VideoViewHolder viewHolder, UIVideoInfo video) {
        adapter.bindCollect(viewHolder, video);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return videos == null ? 0 : videos.size();
    }

    /**
     * Swaps the list reference and redraws every row, with no per-item change events.
     */
    public void setVideos(List<UIVideoInfo> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    // The sixth position shows the "more" item.
    @Override
    public int getItemViewType(int position) {
        // Example: position 5 gives 6 and type 1; positions 0 to 4 and anything past 5 give type
        // 0.
        if (position + 1 == 6) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Margins are set before the data checks, so a row that returns early still gets them: the
        // first row has a 16dp start margin, the rest none, and every row an 8dp end margin.
        if (getItemViewType(position) == 0) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            ViewGroup.MarginLayoutParams linearLayoutParams = (
                    ViewGroup.MarginLayoutParams) viewHolder.parentLayout.getLayoutParams();
            int normalMargin = (int) viewHolder.parentLayout.getResources().getDimension(R.dimen.dimen_8dp);
            if (position == 0) {
                linearLayoutParams.setMarginStart((int) viewHolder.parentLayout.getResources().getDimension(R.dimen.dimen_16dp));
                linearLayoutParams.setMarginEnd(normalMargin);
            } else {
                linearLayoutParams.setMarginStart(0);
                linearLayoutParams.setMarginEnd(normalMargin);
            }

            // Out-of-range positions and an empty list bind nothing beyond the margins.
            if (videos == null || videos.size() <= position || videos.isEmpty() || position < 0)
                return;

            final UIVideoInfo video = videos.get(position);
            if (video == null)
                return;

            VideoListHelper.checkVideoLoaded(video, viewHolder.parentLayout, new
                    VideoHistoryToggleAction(this, viewHolder, video));

            loadCover(viewHolder.thumbnail, video);
        } else if (getItemViewType(position) == 1) {
            // The "more" tile shows the cover of the video at its own position.
            final UIVideoInfo video = videos.get(position);
            if (video == null)
                return;

            loadCover(((MoreViewHolder) holder).thumbnail, video);
        }
    }

    /**
     * Shows duration and watch progress; the text falls back to "00:00" when TimeUtil returns an
     * empty string.
     */
    public final void bindDetails(VideoViewHolder viewHolder, UIVideoInfo video) {
        viewHolder.mDuration.setVisibility(View.VISIBLE);
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        String videoDuration = "00:00";
        String time = TimeUtil.formatDuration(video.getDuration());
        if (!TextUtils.isEmpty(time)) {
            videoDuration = time;
        }
        viewHolder.mDuration.setText(videoDuration);

        int currentDuration = video.getCurrentPosition().intValue();
        int allDuration = video.getDuration().intValue();
        // Example: position 45000 of duration 180000 gives 0.25 * 100 = 25 percent.
        int progress = (int) (((float) (currentDuration) / allDuration) * 100);
        viewHolder.progressBar.setProgress(progress);
        viewHolder.ivCollect.setVisibility(video.isCollection() ? View.VISIBLE : View.GONE);
    }

    /**
     * The collected-only form: the collection mark follows isCollection, while duration and
     * progress are hidden.
     */
    public final void bindCollect(VideoViewHolder viewHolder, UIVideoInfo video) {
        viewHolder.ivCollect.setVisibility(video.isCollection() ? View.VISIBLE : View.GONE);
        viewHolder.mDuration.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 1 gets the "more" layout; any other type gets the history item layout.
        if (viewType == 1) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video_file_more, parent, false);
            return new MoreViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_history, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Video-type items load their cover by video id; all others hand the whole info to
     * loadVideoCover.
     */
    public final void loadCover(ImageView thumbnail, UIVideoInfo video) {
        if (video.isVideoType()) {
            ImageLoader.loadPath(video.getVideoId(), thumbnail);
        } else {
            ImageLoader.loadVideoCover(video, thumbnail);
        }
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for one video history item.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView mDuration;
        public ProgressBar progressBar;
        public ViewGroup parentLayout;
        public ImageView ivCollect;


        /**
         * Finds its views once at creation, then gives its click and long-click listeners both
         * this holder and the enclosing adapter.
         */
        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_video_history);
            mDuration = view.findViewById(R.id.video_history_duration);
            progressBar = view.findViewById(R.id.video_history_progress);
            parentLayout = view.findViewById(R.id.rlParent);
            ivCollect = view.findViewById(R.id.ivCollect);

            view.setOnClickListener(new VideoHistoryItemClickListener(this, VideoHistoryAdapter.this));
            view.setOnLongClickListener(new VideoHistoryItemLongClickListener(this, VideoHistoryAdapter.this));
        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        /**
         * Reuses the same thumbnail id as the item layout; a tap goes to
         * VideoHistoryClearClickListener, which gets this holder and the adapter.
         */
        public MoreViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_video_history);

            view.setOnClickListener(new VideoHistoryClearClickListener(this, VideoHistoryAdapter.this));
        }
    }

}

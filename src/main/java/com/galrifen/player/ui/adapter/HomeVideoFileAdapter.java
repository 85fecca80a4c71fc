/*
 * Shows the entries of a static, shared video list as rows with a thumbnail and title, with the
 * row at index 5 taking the "more" layout. onCreateViewHolder inflates a layout per view type and
 * onBindViewHolder fills the video rows. Each holder hands clicks to a listener object built with
 * the holder and this adapter. The static list is read on every count and bind, so replacing it
 * changes what every instance shows.
 */
package com.galrifen.player.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import app.callback2.PlayItemListener;
import app.model.VideoEntry;
import app.ui.adapter.listeners.HomeVideoFileButtonClickListener;
import app.ui.adapter.listeners.HomeVideoFileItemClickListener;
import app.util2.ImageLoader;

import com.galrifen.videoplayer.R;

import java.util.List;

public class HomeVideoFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so it is shared by every adapter instance; null yields an item count of 0.
     */
    public static List<VideoEntry> videoList;

    public PlayItemListener imageManager;
    public RequestOptions loadOptions;

    /**
     * Static accessor that lets other classes read a given adapter's imageManager.
     */
    public static PlayItemListener getImageManager(HomeVideoFileAdapter adapter) {
        return adapter.imageManager;
    }

    @Override
    public int getItemCount() {
        if (videoList == null) {
            return 0;
        }
        return videoList.size();
    }



    @Override
    public int getItemViewType(int position) {
        // The type depends only on position: index 5 (the sixth row) is type 1 and every other
        // index is type 0, so the entry at index 5 is not bound as a video.
        if (position + 1 == 6) {
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // The first item gets a fixed 120dp width, wrap-content height and 16dp margins on the
            // left and right.
            if (position == 0){
                Context context = videoHolder.itemLayout.getContext();
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.dimen_120dp),ViewGroup.LayoutParams.WRAP_CONTENT);
                int space = (int)context.getResources().getDimension(R.dimen.dimen_16dp);
                layoutParams.setMargins(space,0,space,0);
                videoHolder.itemLayout.setLayoutParams(layoutParams);
            }
            // Bounds guard: an out-of-range position or an empty list leaves the holder's views as
            // they were.
            if (videoList == null || videoList.size() <=position ||  videoList.isEmpty() || position < 0) {
                return;
            }
            VideoEntry entry = videoList.get(position);
            String thumbnail = entry.getVideoInfo().getThumbnailPath();
            // When there is no thumbnail path, the video file's own path is passed to ImageLoader
            // instead.
            if (thumbnail == null || thumbnail.isEmpty()) {
                thumbnail = entry.getVideoInfo().getPath();
            }
            ImageLoader.loadFile(thumbnail, loadOptions, videoHolder.thumbnailView);
            videoHolder.nameView.setText(entry.getVideoInfo().getTitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view =  LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_video_file_more, parent, false);
            return new MoreViewHolder(view);
        }else {
            View view =  LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_video_file, parent, false);
            return new VideoViewHolder(view);
        }
    }

    /**
     * 本地视频 view holder
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView nameView;
        public LinearLayout itemLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView)itemView.findViewById(R.id.item_video_file_img);
            nameView = (TextView)itemView.findViewById(R.id.itme_video_file_name);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.video_file_view);
            // The click listener is given both the holder and the adapter, so it can read the
            // clicked position and the adapter's state.
            itemView.setOnClickListener(new HomeVideoFileItemClickListener(this,HomeVideoFileAdapter.this));
        }

    }


    /**
     * 查看更多view holder
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
            // This holder binds no data; its only behavior is the click listener.
            itemView.setOnClickListener(new HomeVideoFileButtonClickListener(this,HomeVideoFileAdapter.this));
        }
    }
}

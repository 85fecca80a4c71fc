/*
 * Feeds a RecyclerView with folder rows, an optional header row and a trailing load-more footer,
 * using view type 2 for the header, 0 for folders and 1 for the footer. The header sits at
 * position 0 only while select mode is off and videoList is non-empty, and it hosts a horizontal
 * RecyclerView driven by fileAdapter. getItemCount, getItemViewType and onBindViewHolder each test
 * the same fields to decide whether the header exists, so all three must agree before folderList
 * is indexed.
 */
package com.galrifen.player.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ItemActionListener;
import app.model.FolderGroup;
import app.model.VideoEntry;
import app.ui.adapter.listeners.HomeVideoFolderItemClickListener;
import app.ui.adapter.listeners.HomeVideoFolderItemLongClickListener;

import com.galrifen.player.utils.crash.CatchLinearLayoutManager;
import com.galrifen.videoplayer.R;

import java.util.List;

public final class HomeVideoFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion();
    /**
     * Read once when each header holder is constructed, so it has to be assigned before the first
     * header row is created.
     */
    public HomeVideoFileAdapter fileAdapter;
    public List<FolderGroup> folderList;
    public LayoutInflater inflater;
    /**
     * Toggling it changes the item count and moves every folder row by one position, since the
     * header row exists only while it is false.
     */
    public boolean isSelectMode;
    /**
     * At creation, 0 inflates the grid folder layout and any other value the list layout; during
     * binding, 1 ties the selection icon to select mode while other values tie it to each folder's
     * isSelected flag.
     */
    public int layoutMode;
    /**
     * Footer state read in onBindViewHolder: 0 and 1 clear the footer text, 2 hides the footer's
     * load layout, other values change nothing.
     */
    public int mLoadMoreStatus;
    public ItemActionListener selectListener;
    public List<? extends VideoEntry> videoList;

    public static final class Companion {
        public Companion() {
        }
    }

    private static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout loadLayout;
        public ProgressBar pbLoad;
        public TextView tvLoadText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            View progressView = itemView.findViewById(R.id.pbLoad);
            this.pbLoad = (ProgressBar) progressView;
            View loadTextView = itemView.findViewById(R.id.tvLoadText);
            this.tvLoadText = (TextView) loadTextView;
            View loadLayoutView = itemView.findViewById(R.id.loadLayout);
            this.loadLayout = (LinearLayout) loadLayoutView;
        }

        public final LinearLayout getLoadLayout() {
            return this.loadLayout;
        }

        public final TextView getTvLoadText() {
            return this.tvLoadText;
        }
    }

    private final class HeadViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView mRecyclerView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            View recyclerView = itemView.findViewById(R.id.recycler_head2);
            this.mRecyclerView = (RecyclerView) recyclerView;
            // Orientation 0 is horizontal, so the header's video strip scrolls sideways; manager
            // and adapter are set only here, because binding does nothing for the header type.
            LinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this.mRecyclerView.getContext());
            linearLayoutManager.setOrientation(0);
            this.mRecyclerView.setLayoutManager(linearLayoutManager);
            this.mRecyclerView.setAdapter(HomeVideoFolderAdapter.this.getFileAdapter());
        }
    }

    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final HomeVideoFolderAdapter adapter = HomeVideoFolderAdapter.this;
        public ImageView ivSelect;
        public TextView tvFolderName;
        public TextView tvVideoCount;

        public FolderViewHolder(View viewItem) {
            super(viewItem);
            View selectView = viewItem.findViewById(R.id.ivSelect);
            this.ivSelect = (ImageView) selectView;
            View folderNameView = viewItem.findViewById(R.id.tvFolderName);
            this.tvFolderName = (TextView) folderNameView;
            View videoCountView = viewItem.findViewById(R.id.tvVideoCount);
            this.tvVideoCount = (TextView) videoCountView;
            View itemView = this.itemView;
            // Listeners are attached once per holder at creation rather than on every bind, and
            // they receive the holder itself instead of a fixed position.
            setItemListeners(itemView);
        }

        public final void setItemListeners(View view) {
            view.setOnClickListener(new HomeVideoFolderItemClickListener(this));
            view.setOnLongClickListener(new HomeVideoFolderItemLongClickListener(this));
        }

        public final ImageView getIvSelect() {
            return this.ivSelect;
        }
    }

    public static final List getFolderList(HomeVideoFolderAdapter homeVideoFolderAdapter) {
        return homeVideoFolderAdapter.folderList;
    }

    public static final List getVideoList(HomeVideoFolderAdapter homeVideoFolderAdapter) {
        return homeVideoFolderAdapter.videoList;
    }

    // Folders plus the footer, plus a header row when the video strip is shown
    @Override
    public int getItemCount() {
        // With 3 folders, a non-empty videoList and select mode off this returns 5 (header, 3
        // folders, footer); in select mode it returns 4. A null or empty folderList yields 0, so
        // neither header nor footer appears even when videos exist.
        if (this.folderList != null) {
            if (!this.folderList.isEmpty()) {
                if (!this.isSelectMode) {
                    if (this.videoList != null) {
                        if (!this.videoList.isEmpty()) {
                            return this.folderList.size() + 2;
                        }
                    }
                }
                return this.folderList.size() + 1;
            }
        }
        return 0;
    }

    /**
     * Position 0 is the header when the header conditions hold; otherwise the last position is the
     * footer and the rest are folders. With 3 folders and a header, positions 0 to 4 map to 2, 0,
     * 0, 0, 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && !this.isSelectMode) {
            if (this.videoList != null) {
                if (this.videoList.size() != 0) {
                    return 2;
                }
            }
        }
        return position + 1 == getItemCount() ? 1 : 0;
    }

    public final HomeVideoFileAdapter getFileAdapter() {
        return this.fileAdapter;
    }

    public final ItemActionListener getSelectListener() {
        return this.selectListener;
    }

    public final boolean isSelectMode() {
        return this.isSelectMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            View view = holder.itemView;
            // The footer view is hidden on every bind whatever the status; the branches below only
            // adjust its inner views.
            view.setVisibility(View.GONE);
            if (holder instanceof LoadMoreViewHolder) {
                int status = this.mLoadMoreStatus;
                if (status != 0) {
                    if (status == 1) {
                        ((LoadMoreViewHolder) holder).getTvLoadText().setText("");
                    } else if (status == 2) {
                        ((LoadMoreViewHolder) holder).getLoadLayout().setVisibility(View.GONE);
                    }
                } else {
                    ((LoadMoreViewHolder) holder).getTvLoadText().setText("");
                }
            }
        } else if (getItemViewType(position) == 0) {
            // Shift past the header row when it is shown
            if (!this.isSelectMode) {
                if (this.videoList != null) {
                    if (this.videoList.size() > 0) {
                        position--;
                    }
                }
            }
            if (this.folderList != null) {
                int size = this.folderList.size();
                // Skips binding when the header-adjusted position falls outside folderList.
                if (size > position && position >= 0) {
                    if (!this.folderList.isEmpty()) {
                        FolderGroup folderGroup = this.folderList.get(position);
                        if (holder instanceof FolderViewHolder) {
                            // In list mode the icon follows select mode, visible and showing
                            // isSelected while selecting and hidden otherwise; in any other mode
                            // it is visible only for folders marked isSelected.
                            if (this.layoutMode == 1) {
                                if (this.isSelectMode) {
                                    ((FolderViewHolder) holder).getIvSelect().setVisibility(View.VISIBLE);
                                    ((FolderViewHolder) holder).getIvSelect().setSelected(folderGroup.isSelected);
                                    return;
                                }
                                ((FolderViewHolder) holder).getIvSelect().setVisibility(View.GONE);
                            } else if (folderGroup.isSelected) {
                                ((FolderViewHolder) holder).getIvSelect().setVisibility(View.VISIBLE);
                            } else {
                                ((FolderViewHolder) holder).getIvSelect().setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a folder row in the grid or list layout chosen by layoutMode at this
        // moment, type 2 the header, and any other type the footer; holders created earlier keep
        // the layout they were inflated with.
        return viewType != 0 ? viewType != 2 ? new LoadMoreViewHolder(this.inflater.inflate(R.layout.layout_load_more_footview, parent, false)) : new HeadViewHolder(this.inflater.inflate(R.layout.item_home_video_file_head, parent, false)) : new FolderViewHolder(this.inflater.inflate(this.layoutMode == 0 ? R.layout.item_home_video_folder_grid : R.layout.item_home_video_folder_list, parent, false));
    }
}

/*
 * Binds a date-grouped video list in which each UIDateVideo row is a date header (type 0), a grid
 * cell (type 1) or a list row (type 2), each with its own layout. The constructor measures the
 * screen once and keeps a cover size that convert and bindHistoryVideo apply to cover containers.
 * convert fills headers itself; for video rows it loads the cover and hands the rest to
 * VideoListHelper with a VideoGridToggleAction. The bindLocalVideo and bindHistoryVideo methods
 * fill the row details, and both call bindIcon, which reads the shared showIcons flag.
 */
package com.galrifen.player.ui.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config3.DevSettings;
import app.convert.ResourceUtils;
import app.convert.VideoListHelper;
import app.ui.adapter.listeners.VideoGridToggleAction;
import app.util2.ImageLoader;
import app.util2.PreferenceUtils;
import app.util2.StorageUtils;
import app.video.util.TimeUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.common.QuantumApplication;
import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

/**
 * Item types registered in the constructor: 0 is the header title layout, 1 the grid layout, 2 the
 * list layout.
 */
public class VideoGridAdapter extends BaseMultiItemQuickAdapter<UIDateVideo, BaseViewHolder> {
    /**
     * Read by bindIcon and by the list branch of bindHistoryVideo; changing it through
     * setShowIcons does not refresh rows already bound, only rows bound afterwards.
     */
    public boolean showIcons = true;

    // Default-argument form: layouts flagged in the mask fall back to the default grid and list layouts.
    public VideoGridAdapter(List<UIDateVideo> data, int gridRes, int listRes, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces gridRes and bit 4 replaces listRes; for example mask 6 uses
        // both default layouts, while mask 2 keeps the given listRes.
        this(data, (defaultsMask & 2) != 0 ? R.layout.adapter_grid_video : gridRes,
                (defaultsMask & 4) != 0 ? R.layout.adapter_list_video : listRes);
    }

    /**
     * The item type to layout mapping must be registered here, before any row is created, because
     * the base adapter picks the layout from each item's getItemType().
     */
    public VideoGridAdapter(List<UIDateVideo> data, int gridRes, int listRes) {
        super(data);
        addItemType(0, R.layout.adapter_video_title);
        addItemType(1, gridRes);
        addItemType(2, listRes);

        Resources resources = QuantumApplication.getApplication().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Covers take half of the shorter screen side (minus spacing) at a 158:90 ratio.
        int without = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        coverWidth =
                (without - resources.getDimensionPixelOffset(
                        R.dimen.qb_px_44)) / 2;
        // Example: a 1080-pixel shorter side and a 40-pixel offset give (1080 - 40) / 2 = 520 wide
        // and 520 * 90 / 158 = 296.2, truncated to 296 high.
        coverHeight = (int) (coverWidth * 90f / 158f);
    }

    /**
     * Static forwarder that calls bindLocalVideo on the given adapter with the same holder and
     * item.
     */
    public static final void accessBindLocalVideo(VideoGridAdapter adapter, BaseViewHolder helper, UIDateVideo item) {
        adapter.bindLocalVideo(helper, item);
    }

    /**
     * Static forwarder that calls bindHistoryVideo on the given adapter with the same holder and
     * item.
     */
    public static final void accessBindHistoryVideo(VideoGridAdapter adapter, BaseViewHolder helper, UIDateVideo item) {
        adapter.bindHistoryVideo(helper, item);
    }

    public final void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
    }

    @Override
    public void convert(BaseViewHolder helper, UIDateVideo item) {
        Integer type = (item != null) ? item.getItemType() : null;
        // Header rows only set the title text and padding; every other type goes through the cover
        // and loaded-check path below.
        if (type != null && type == 0) {
            if (helper != null) {
                helper.setText(R.id.tvTitle, item.getTitle());
                // The header at adapter position 0 gets 12dp of top padding, every later header
                // 8dp, so the first one sits further from the list's top edge.
                if (helper.getAdapterPosition() == 0) {
                    TextView textView = helper.getView(R.id.tvTitle);
                    if (textView != null) {
                        Resources resource = textView.getResources();
                        textView.setPadding(0, resource.getDimensionPixelSize(R.dimen.dimen_12dp), 0,
                                resource.getDimensionPixelSize(R.dimen.dimen_8dp));
                    }
                } else {
                    TextView textView = helper.getView(R.id.tvTitle);
                    if (textView != null) {
                        Resources resource = textView.getResources();
                        textView.setPadding(0, resource.getDimensionPixelSize(R.dimen.dimen_8dp), 0,
                                resource.getDimensionPixelSize(R.dimen.dimen_8dp));
                    }
                }
            }
        } else {
            // A video row without video info returns here, so its recycled views keep whatever
            // they showed before.
            if ((item != null ? item.getVideoInfo() : null) == null) {
                return;
            }
            bindCover(helper, item);
            // This check uses getType(), not getItemType(); only when it is 1 is the cover
            // container's height forced to coverHeight.
            if (item != null && item.getType() == 1) {
                ViewGroup rlCover = helper != null ? (ViewGroup) helper.getView(R.id.rlCover) : null;
                if (rlCover != null) {
                    ViewGroup.LayoutParams params = rlCover.getLayoutParams();
                    if (params != null) {
                        params.height = coverHeight;
                    }
                }
            }
            // item is non-null here because the early return above catches a null item; the toggle
            // action gets this adapter, the holder and the item.
            VideoListHelper.INSTANCE.checkVideoLoadedInHolder(item.getVideoInfo(), helper, R.id.tvTitle,
                    new VideoGridToggleAction(this, helper, item));
        }
    }

    public final void bindCover(BaseViewHolder helper, UIDateVideo item) {
        // Items whose info reports isVideoType() load their cover by video id through loadPath;
        // all others pass the whole info object to loadVideoCover.
        if (item != null && item.getVideoInfo() != null && item.getVideoInfo().isVideoType()) {
            ImageView imageView = helper != null ? (ImageView) helper.getView(R.id.ivCover) : null;
            ImageLoader.loadPath(item.getVideoInfo() != null ? item.getVideoInfo().getVideoId() : null, imageView);
            return;
        }
        ImageView imageView = helper != null ? (ImageView) helper.getView(R.id.ivCover) : null;
        UIVideoInfo videoInfo = item != null ? item.getVideoInfo() : null;
        ImageLoader.loadVideoCover(videoInfo, imageView);
    }

    /**
     * Set once in the constructor from the screen size and never recomputed, so the cover size
     * stays fixed for this adapter's lifetime.
     */
    public int coverHeight, coverWidth;

    public final void bindIcon(BaseViewHolder helper, UIDateVideo data) {
        if (helper != null) {
            // The icon's visibility starts from showIcons but is switched off below whenever no
            // drawable is resolved.
            helper.setVisible(R.id.ivIcon, showIcons);
        }
        int drawableRes = 0;
        Integer type = data != null ? data.getItemType() : null;
        if (type != null && type == 2) {
            // For list rows, a video-type item shows the folder row with a fixed label; any other
            // item shows it only when its folder name is non-empty.
            if (data != null && data.getVideoInfo() != null && data.getVideoInfo().isVideoType()) {
                if (helper != null) {
                    helper.setVisible(R.id.llFolderName, true);
                }
                if (helper != null) {
                    helper.setText(R.id.tvFolderName, "YouTube");
                }
            } else {
                if (helper != null) {
                    helper.setVisible(R.id.llFolderName, !TextUtils.isEmpty((data == null || data.getVideoInfo() == null) ? "" : data.getVideoInfo().getFolder()));
                }
                if (helper != null) {
                    helper.setText(R.id.tvFolderName, (data == null || data.getVideoInfo() == null) ? "" : data.getVideoInfo().getFolder());
                }
            }
            if (showIcons) {
                String folderIcon = (data == null || data.getVideoInfo() == null) ? null : data.getVideoInfo().getFolderIcon();
                // List rows resolve the icon name with getDrawableIdentifier, grid rows with
                // getDrawableResId; a null icon name is passed as an empty string.
                drawableRes = ResourceUtils.INSTANCE.getDrawableIdentifier(QuantumApplication.getApplication(), folderIcon == null ? "" : folderIcon);
            }
        } else if (type != null && type == 1) {
            if (showIcons) {
                String folderIcon = (data == null || data.getVideoInfo() == null) ? null : data.getVideoInfo().getFolderIcon();
                drawableRes = ResourceUtils.INSTANCE.getDrawableResId(QuantumApplication.getApplication(), folderIcon == null ? "" : folderIcon);
            }
        }

        // drawableRes stays 0 when showIcons is false, for header rows, and when lookup finds
        // nothing, and each of those cases hides the icon.
        if (drawableRes != 0) {
            if (helper != null) {
                helper.setImageResource(R.id.ivIcon, drawableRes);
            }
        } else {
            if (helper != null) {
                helper.setVisible(R.id.ivIcon, false);
            }
        }
    }

    /**
     * Binds the local-file form of a row: title, icon, a fixed "00:00" time, hidden progress and
     * the collection mark, where a null isCollection counts as false.
     */
    public final void bindLocalVideo(BaseViewHolder helper, UIDateVideo item) {
        if (helper != null) {
            helper.setText(R.id.tvTitle, (item == null || item.getVideoInfo() == null) ? null : item.getVideoInfo().getTitle());
        }
        bindIcon(helper, item);
        if (helper != null) {
            helper.setVisible(R.id.llTime, true);
        }
        if (helper != null) {
            helper.setText(R.id.tvTime, "00:00");
        }
        if (helper != null) {
            helper.setVisible(R.id.flProgress, false);
        }
        if (helper != null) {
            helper.setVisible(R.id.ivCollect, item != null && item.getVideoInfo() != null && item.getVideoInfo().isCollection() != null ? item.getVideoInfo().isCollection() : false);
        }
        Integer type = item != null ? item.getItemType() : null;
        // List rows hide the mime line; grid rows instead get column padding and title visibility
        // from preferences.
        if (type != null && type == 2) {
            if (helper != null) {
                helper.setVisible(R.id.tvMimeType, false);
            }
        } else if (type != null && type == 1) {
            if (helper != null) {
                LinearLayout llParent = (LinearLayout) helper.getView(R.id.llParent);
                if (llParent != null) {
                    // The parity comes from item.getPosition(), not the adapter position; even
                    // items get 16dp start and 6dp end padding, odd items the reverse, so position
                    // 4 pads on the start side and position 5 on the end side.
                    if (item.getPosition() % 2 == 0) {
                        applyStartPadding(llParent);
                    } else {
                        applyEndPadding(llParent);
                    }
                }
            }
            if (helper != null) {
                // Title visibility follows the sw_show_video_name preference, whose default comes
                // from DevSettings.isWifiOrUnknown().
                helper.setGone(R.id.tvTitle, PreferenceUtils.getBoolean("sw_show_video_name", DevSettings.isWifiOrUnknown()));
            }
        }
    }

    public final void applyStartPadding(ViewGroup view) {
        // Relative padding, so in a right-to-left layout the 16dp side moves to the right edge.
        view.setPaddingRelative(view.getResources().getDimensionPixelSize(R.dimen.dimen_16dp),
                0, view.getResources().getDimensionPixelSize(R.dimen.dimen_6dp), 0);
    }

    public final void applyEndPadding(ViewGroup view) {
        view.setPaddingRelative(view.getResources().getDimensionPixelSize(R.dimen.dimen_6dp),
                0, view.getResources().getDimensionPixelSize(R.dimen.dimen_16dp), 0);
    }

    /**
     * Binds the history form of a row, with duration, watch progress and size details; the
     * progress container shown first is later set again from isChecked() for rows with video info.
     */
    public final void bindHistoryVideo(BaseViewHolder helper, UIDateVideo item) {
        if (helper != null) {
            helper.setVisible(R.id.llTime, true);
        }
        if (helper != null) {
            helper.setVisible(R.id.flProgress, true);
        }
        Integer type = item != null ? item.getItemType() : null;
        if (type != null && type == 1) {
            if (item != null && item.getVideoInfo() != null) {
                bindIcon(helper, item);
                if (helper != null) {
                    helper.setGone(R.id.tvTitle, PreferenceUtils.getBoolean("sw_show_video_name", DevSettings.isWifiOrUnknown()));
                }

                // "00:00" stays when the duration is null or TimeUtil returns an empty string.
                String videoTime = "00:00";
                Long duration = item.getVideoInfo().getDuration();
                if (duration != null) {
                    String time = TimeUtil.formatDuration(duration);
                    if (!TextUtils.isEmpty(time)) {
                        videoTime = time;
                    }
                }
                if (helper != null) {
                    helper.setText(R.id.tvTime, videoTime);
                }

                if (helper != null) {
                    helper.setText(R.id.tvTitle, item.getVideoInfo().getTitle());
                }

                if (helper != null) {
                    LinearLayout llParent = (LinearLayout) helper.getView(R.id.llParent);
                    if (llParent != null) {
                        if (item.getPosition() % 2 == 0) {
                            applyStartPadding(llParent);
                        } else {
                            applyEndPadding(llParent);
                        }
                    }
                }

                if (helper != null) {
                    helper.setVisible(R.id.ivCollect, item != null && item.getVideoInfo() != null && item.getVideoInfo().isCollection() != null ? item.getVideoInfo().isCollection() : false);
                }

                // This replaces the earlier unconditional show, so progress appears only on
                // checked items.
                if (helper != null) {
                    helper.setVisible(R.id.flProgress, item.isChecked());
                }
                // A checked item's progress is set only when its current position and duration
                // are both known. Example: position 30000 of 120000 gives 0.25 * 100 = 25 percent.
                if (item.isChecked() && item.getVideoInfo().getCurrentPosition() != null && item.getVideoInfo().getDuration() != null) {
                    ProgressBar progress = helper != null ? (ProgressBar) helper.getView(R.id.progress) : null;
                    int currentDuration = (int) item.getVideoInfo().getCurrentPosition().longValue();
                    int allDuration = (int) item.getVideoInfo().getDuration().longValue();
                    int progressInt = (int) ((float) currentDuration / (float) allDuration * 100);
                    if (progress != null) {
                        progress.setProgress(progressInt);
                    }
                }
            }
        } else if (type != null && type == 2) {
            if (item != null && item.getVideoInfo() != null) {
                if (helper != null) {
                    helper.setVisible(R.id.tvMimeType, true);
                }
                bindIcon(helper, item);
                if (helper != null) {
                    helper.setVisible(R.id.ivCollect, item != null && item.getVideoInfo() != null && item.getVideoInfo().isCollection() != null ? item.getVideoInfo().isCollection() : false);
                }
                String videoTime = "00:00";
                Long duration = item.getVideoInfo().getDuration();
                if (duration != null) {
                    String time = TimeUtil.formatDuration(duration);
                    if (!TextUtils.isEmpty(time)) {
                        videoTime = time;
                    }
                }
                if (helper != null) {
                    helper.setText(R.id.tvTime, videoTime);
                }
                if (helper != null) {
                    helper.setText(R.id.tvTitle, item.getVideoInfo().getTitle());
                }
                // A null info or a null size both count as 0 bytes before formatting.
                long size = item.getVideoInfo() != null ? item.getVideoInfo().getSize() != null ? item.getVideoInfo().getSize() : 0 : 0;
                String sizeStr = StorageUtils.formatSize(size);
                // Video-type items show a fixed placeholder; others show the resolution label,
                // followed by " | " and the size only when the formatted size is non-empty.
                if (item.getVideoInfo().isVideoType()) {
                    if (helper != null) {
                        helper.setText(R.id.tvMimeType, "--- | ---");
                    }
                } else {
                    String vis = "";
                    if (!TextUtils.isEmpty(sizeStr)) {
                        vis = " | " + sizeStr;
                    }
                    if (helper != null) {
                        helper.setText(R.id.tvMimeType, new StringBuilder().append(VideoListHelper.INSTANCE.resolutionLabel(item.getVideoInfo())).append(vis).toString());
                    }
                }
                if (helper != null) {
                    helper.setVisible(R.id.flProgress, item.isChecked());
                }
                // Same rule and arithmetic as the grid branch: a checked list row gets progress
                // only when both position and duration are known.
                if (item.isChecked() && item.getVideoInfo().getCurrentPosition() != null && item.getVideoInfo().getDuration() != null) {
                    ProgressBar progress = helper != null ? (ProgressBar) helper.getView(R.id.progress) : null;
                    int currentDuration = (int) item.getVideoInfo().getCurrentPosition().longValue();
                    int allDuration = (int) item.getVideoInfo().getDuration().longValue();
                    int progressInt = (int) ((float) currentDuration / (float) allDuration * 100);
                    if (progress != null) {
                        progress.setProgress(progressInt);
                    }
                }
            }

            // This sizing sits outside the video-info check, so every list row's cover container
            // is set to coverWidth by coverHeight even when the info is missing.
            ViewGroup rlCover = helper != null ? (ViewGroup) helper.getView(R.id.rlCover) : null;
            if (rlCover != null) {
                ViewGroup.LayoutParams params = rlCover.getLayoutParams();
                if (params != null) {
                    params.height = coverHeight;
                }
            }
            if (rlCover != null) {
                ViewGroup.LayoutParams params = rlCover.getLayoutParams();
                if (params != null) {
                    params.width = coverWidth;
                }
            }

            // Runs after bindIcon, so the folder row's visibility ends up following showIcons
            // alone, not whether a folder name exists.
            if (helper != null) {
                helper.setVisible(R.id.llFolderName, showIcons);
            }
        }
    }
}

package app.callback2;

import app.model.VideoEntry;

/**
 * Callback for choosing a play entry, or the "more" tile.
 */
public interface PlayItemListener {

    void onVideoClick(VideoEntry videoEntry);

    void onMoreClick();

}

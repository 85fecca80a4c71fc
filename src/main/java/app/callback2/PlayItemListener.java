package app.callback2;

import app.model.VideoEntry;

/**
 * Callback for choosing a play entry; onCancel signals that no choice was made.
 */
public interface PlayItemListener {

    void onItemClick(VideoEntry videoEntry);

    void onCancel();

}

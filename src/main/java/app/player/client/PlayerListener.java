/*
 * Callbacks fed by PlayerStateListener: each state change with its audio bean, playback progress,
 * and visualizer bytes.
 */
package app.player.client;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public interface PlayerListener {
    void onStateChanged(int state, AudioInfoBean audioInfoBean);

    void onProgress(long progress);

    void onVisualizerData(byte[] data);
}

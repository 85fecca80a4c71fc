/*
 * Attaches an Android Visualizer to an audio session and hands the captured bytes to a listener
 * through VisualizerCaptureListener. That listener reads the data listener and PlayerManager back
 * through the two static getters. start stores both, frees any earlier Visualizer, then builds,
 * configures and enables a new one. release disables and frees it, and capture callbacks stop once
 * the Visualizer is disabled.
 */
package app.audio.visualizer;

import android.media.audiofx.Visualizer;
import android.os.Build;

import app.player.PlayerListener;
import app.util.Logger;
import app.media.player.util.PlayerManager;

public class AudioVisualizer {
    public static final String TAG = "b";
    public PlayerListener.DataListener audioDataListener;
    /**
     * Null before start and after release; each successful start replaces it.
     */
    public Visualizer visualizer;
    /**
     * Built once in the constructor and reused for every new Visualizer, so callbacks always reach
     * this instance.
     */
    public Visualizer.OnDataCaptureListener captureListener;
    public PlayerManager audioConfig;

    public AudioVisualizer() {
        this.captureListener = new VisualizerCaptureListener(this);
    }

    public void release() {
        if (this.visualizer != null) {
            this.visualizer.setEnabled(false);
            this.visualizer.release();
            this.visualizer = null;
        }

    }

    public void start(int audioSession, boolean captureWaveForm, boolean captureFFT, PlayerListener.DataListener audioDataListener, PlayerManager audioConfig) {
        // A null listener aborts start without touching any earlier Visualizer.
        if (audioDataListener == null) {
            Logger.error(TAG, "audioDataListener is null");
        } else {
            Logger.info(TAG, "audioSession=" + audioSession + "--current thread=" + Thread.currentThread().getName());
            this.audioDataListener = audioDataListener;
            this.audioConfig = audioConfig;

            try {
                // One Visualizer per instance: the old one is freed before one is made for the new
                // session.
                if (this.visualizer != null) {
                    this.visualizer.release();
                    this.visualizer = null;
                }

                this.visualizer = new Visualizer(audioSession);
                // Index 1 of the range is the largest capture size the device supports.
                int captureSize = Visualizer.getCaptureSizeRange()[1];
                // Three quarters of the maximum rate in milliHertz; multiplying first keeps
                // integer division from giving 0, so a maximum of 20000 gives 15000.
                int samplingRate = Visualizer.getMaxCaptureRate() * 3 / 4;
                this.visualizer.setCaptureSize(captureSize);
                this.visualizer.setDataCaptureListener(this.captureListener, samplingRate, captureWaveForm, captureFFT);
                // setScalingMode exists only from API 16, so older devices keep their default
                // scaling.
                if (Build.VERSION.SDK_INT >= 16) {
                    this.visualizer.setScalingMode(0);
                }

                this.visualizer.setEnabled(true);
            } catch (Exception e) {
                Logger.error(TAG, "initVisualizer error=" + e.toString());
            }

        }
    }

    public static PlayerListener.DataListener getAudioDataListener(AudioVisualizer audioVisualizer) {
        return audioVisualizer.audioDataListener;
    }

    public static PlayerManager getAudioConfig(AudioVisualizer audioVisualizer) {
        return audioVisualizer.audioConfig;
    }
}

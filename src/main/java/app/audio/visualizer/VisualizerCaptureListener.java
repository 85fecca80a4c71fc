/*
 * Receives Visualizer capture callbacks for one AudioVisualizer and forwards the bytes to its data
 * listener. Bytes go on only after start has set both the listener and the PlayerManager, and only
 * while the player reports that it is playing.
 */
package app.audio.visualizer;

import android.media.audiofx.Visualizer;

public class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {
    public final AudioVisualizer audioVisualizer;

    public VisualizerCaptureListener(AudioVisualizer audioVisualizer) {
        this.audioVisualizer = audioVisualizer;
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        // Data captured while the player is paused or stopped is dropped rather than queued.
        if (AudioVisualizer.getAudioDataListener(this.audioVisualizer) != null && AudioVisualizer.getAudioConfig(this.audioVisualizer) != null) {
            if (AudioVisualizer.getAudioConfig(this.audioVisualizer).isPlaying()) {
                AudioVisualizer.getAudioDataListener(this.audioVisualizer).onAudioData(fft);
            }
        }

    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        if (AudioVisualizer.getAudioDataListener(this.audioVisualizer) != null && AudioVisualizer.getAudioConfig(this.audioVisualizer) != null) {
            if (AudioVisualizer.getAudioConfig(this.audioVisualizer).isPlaying()) {
                // Waveform bytes are delivered through onVideoData, while FFT bytes go through
                // onAudioData.
                AudioVisualizer.getAudioDataListener(this.audioVisualizer).onVideoData(bytes);
            }
        }

    }
}

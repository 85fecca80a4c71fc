package app.equalizer.mvp;

/**
 * Builds the audio effects of the current session and applies the stored settings to them.
 */
public interface EqualizerHelper {
    void init(boolean reCreateInstance);
}

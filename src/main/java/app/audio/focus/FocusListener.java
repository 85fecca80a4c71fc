/*
 * Receives system audio focus changes and passes each change code unchanged to the callback its
 * controller holds, dropping it if that callback has been garbage-collected.
 */
package app.audio.focus;

import android.media.AudioManager;

/**
 * FocusListener - 音频焦点监听器
 */
public class FocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusController controller;

    public FocusListener(AudioFocusController mgr) {
        this.controller = mgr;
    }

    @Override
    public void onAudioFocusChange(int i) {
        AudioFocusController.FocusCallback callback = controller.listenerRef.get();
        if (callback != null) {
            callback.onFocusChanged(i);
        }
    }
}

/*
 * Requests and abandons Android audio focus on the music stream and forwards focus changes to a
 * caller's callback. requestFocus lazily creates one FocusListener bound to this controller and
 * resolves the AudioManager once; the system then calls that listener, which reads the
 * controller's weak callback reference. release abandons focus and clears all three fields.
 */
package app.audio.focus;

import android.content.Context;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

/**
 * AudioFocusController - 音频焦点控制器
 */
public class AudioFocusController {

    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Held weakly, so the caller must keep its own strong reference to the callback or focus
     * changes stop reaching it once it is collected.
     */
    public WeakReference<FocusCallback> listenerRef;

    public interface FocusCallback {
        void onFocusChanged(int focusChange);
    }

    public AudioFocusController(FocusCallback callback) {
        this.listenerRef = new WeakReference<>(callback);
    }

    public void requestFocus(Context context) {
        if (focusListener == null) {
            focusListener = new FocusListener(this);
        }
        if (audioManager == null && context != null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            // Requests on the music stream; the grant result is ignored.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void release() {
        if (audioManager != null && focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        audioManager = null;
        focusListener = null;
        listenerRef = null;
    }
}

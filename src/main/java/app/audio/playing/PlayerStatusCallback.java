/*
 * Lets callers subscribe a Kotlin function to player state changes under a string tag.
 * Registry.register wraps the function in a PlayerStatusCallback, adds it to the application's
 * listeners and records it in the static map. On each state change the callback posts a
 * StatusCallbackRunnable that passes the track id to the function. unregister removes the
 * listener, drops the map entry and clears the function, so a runnable still queued finds it null
 * and does nothing.
 */
package app.audio.playing;

import androidx.collection.ArrayMap;

import app.player.client.ListenerNotifier;
import app.player.client.PlayerListener;
import app.media.base.thread.task.delay.DelayedTaskHelper;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public class PlayerStatusCallback implements PlayerListener {

    /**
     * Set to null by unregister; StatusCallbackRunnable reads it when it runs, not when it is
     * posted.
     */
    public kotlin.jvm.functions.Function1<? super Long, kotlin.Unit> callback;

    /**
     * One shared Registry, used the way a Kotlin companion object would be.
     */
    public static final Registry Companion = new Registry(null);

    /**
     * Holds at most one callback per tag; being static, it is shared by all callers.
     */
    public static final ArrayMap<String, PlayerStatusCallback> map = new ArrayMap<>();

    public PlayerStatusCallback(kotlin.jvm.functions.Function1<? super Long, kotlin.Unit> callback) {
        this.callback = callback;

    }

    public void onStateChanged(int state, AudioInfoBean bean) {
        DelayedTaskHelper.post(2, new StatusCallbackRunnable(this, bean));
    }

    @Override
    public void onProgress(long progress) {
        //not support
    }


    public final void setCallback(kotlin.jvm.functions.Function1<? super Long, kotlin.Unit> callback) {
        this.callback = callback;
    }

    public final kotlin.jvm.functions.Function1<Long, kotlin.Unit> getCallback() {
        // The cast only narrows the stored wildcard type for callers.
        return (kotlin.jvm.functions.Function1<Long, kotlin.Unit>) this.callback;
    }

    @Override
    public void onVisualizerData(byte[] bytes) {
        ListenerNotifier.notifyVisualizer(this, bytes);
    }

    public static final ArrayMap getRegistry() {
        return map;
    }

    public static final class Registry {

        public final void register(String tag, kotlin.jvm.functions.Function1<? super Long, kotlin.Unit> onReceive) {
            PlayerStatusCallback callback = new PlayerStatusCallback(onReceive);
            // Reusing a tag first unregisters the earlier listener from the application, then
            // replaces the map entry.
            unregister(tag);
            PlayerStatusCallback.getRegistry().put(tag, callback);
            AudioPlayerApplication.getApplication().addListener(callback);
        }

        public final void unregister(String tag) {
            PlayerStatusCallback callback = (PlayerStatusCallback) PlayerStatusCallback.getRegistry().get(tag);
            if (callback != null) {
                // A failure in removeListener is swallowed; finally still drops the entry and
                // clears the function, so the tag is free either way.
                try {
                    AudioPlayerApplication.getApplication().removeListener(callback);
                } catch (Exception e) {
                } finally {
                    PlayerStatusCallback.getRegistry().remove(tag);
                    callback.setCallback((kotlin.jvm.functions.Function1) null);
                }

            }
        }

        public Registry() {
        }

        public Registry(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

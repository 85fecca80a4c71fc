package app.audio.playing;

import androidx.collection.ArrayMap;

import app.player.client.ListenerNotifier;
import app.audio.client.PlayerListener;
import app.base.task.DelayedTaskHelper;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

/**
 * Turns player state changes into a callback that receives the current bean id. Instances are kept
 * by tag in a static registry.
 */
public class PlayerStatusCallback implements PlayerListener {

    public g.f.a.b_2<? super Long, g.p> callback;

    public static final Registry Companion = new Registry(null);

    /**
     * The map is static, so an entry stays until unregister removes it.
     */
    public static final ArrayMap<String, PlayerStatusCallback> map = new ArrayMap<>();

    public PlayerStatusCallback(g.f.a.b_2<? super Long, g.p> callback) {
        this.callback = callback;

    }

    public void onStateChanged(int state, AudioInfoBean bean) {
        // Only the bean is passed on. The state value is dropped.
        DelayedTaskHelper.post(2, new StatusCallbackRunnable(this, bean));
    }

    @Override
    public void onProgress(long progress) {
        //not support
    }


    public final void setCallback(g.f.a.b_2<? super Long, g.p> callback) {
        this.callback = callback;
    }

    public final g.f.a.b_2<Long, g.p> getCallback() {
        // This cast is unchecked. The stored callback accepts a supertype of Long, so passing it a
        // Long holds.
        return (g.f.a.b_2<Long, g.p>) this.callback;
    }

    @Override
    public void onVisualizerData(byte[] bytes) {
        ListenerNotifier.notifyVisualizer(this, bytes);
    }

    public static final ArrayMap getRegistry() {
        return map;
    }

    public static final class Registry {

        public final void register(String tag, g.f.a.b_2<? super Long, g.p> onReceive) {
            PlayerStatusCallback callback = new PlayerStatusCallback(onReceive);
            // Reusing a tag replaces the map entry, but the earlier listener stays registered with
            // the application.
            PlayerStatusCallback.getRegistry().put(tag, callback);
            AudioPlayerApplication.getApplication().registerListener(callback);
        }

        public final void unregister(String tag) {
            PlayerStatusCallback callback = (PlayerStatusCallback) PlayerStatusCallback.getRegistry().get(tag);
            if (callback != null) {
                // Errors from unregistering are ignored. The finally block still removes the tag
                // and clears the callback.
                try {
                    AudioPlayerApplication.getApplication().unregisterListener(callback);
                } catch (Exception e) {
                } finally {
                    PlayerStatusCallback.getRegistry().remove(tag);
                    callback.setCallback((g.f.a.b_2) null);
                }

            }
        }

        public Registry() {
        }

        public Registry(g.f.b.i_2 constructorMarker) {
            this();
        }
    }
}

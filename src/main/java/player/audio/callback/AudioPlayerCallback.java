/*
 * Bridges player events to per-tag listeners that receive a track id. register creates a callback,
 * stores it in the static map under its tag and attaches it to the application's listener list;
 * unregister detaches it, removes the map entry and clears its function. State changes are
 * forwarded through DelayedTaskHelper.dispatch as a CallbackRunnable, which passes the event's
 * track id to onReceive.
 */
package player.audio.callback;

import androidx.collection.ArrayMap;

import app.player.client.ListenerNotifier;
import app.player.client.PlayerListener;
import app.media.base.thread.task.delay.DelayedTaskHelper;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AudioPlayerCallback implements PlayerListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by all tags. A second register with the same tag first unregisters the earlier
     * callback, so the map entry always holds the one attached to the player.
     */
    public static final ArrayMap<String, AudioPlayerCallback> map = new ArrayMap<>();
    /**
     * Set to null by unregister, so a CallbackRunnable that is still queued afterwards finds no
     * function and reports nothing.
     */
    public Function1<? super Long, Unit> onReceive;

    public AudioPlayerCallback(Function1<? super Long, Unit> onReceive) {
        this.onReceive = onReceive;
    }

    public static void register(String tag, Function1 onReceive) {
        Companion.register(tag, onReceive);
    }

    public static void unregister(String tag) {
        Companion.unregister(tag);
    }

    public static final ArrayMap getMap2() {
        return map;
    }

    public final void setOnReceive(Function1<? super Long, Unit> onReceive) {
        this.onReceive = onReceive;
    }

    public final Function1<Long, Unit> getOnReceive() {
        return (Function1<Long, Unit>) onReceive;
    }

    @Override
    public void onStateChanged(int state, AudioInfoBean audioInfoBean) {
        // The state and bean are captured in the runnable now, so it reports the values of this
        // event even if later events arrive before it runs.
        DelayedTaskHelper.dispatch(2, new CallbackRunnable(this, state, audioInfoBean));
    }

    @Override
    public void onProgress(long progress) {
    }

    @Override
    public void onVisualizerData(byte[] data) {
        ListenerNotifier.notifyVisualizer(this, data);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ArrayMap<String, AudioPlayerCallback> getMap() {
            return AudioPlayerCallback.getMap2();
        }

        public final void register(String tag, Function1<? super Long, Unit> onReceive) {
            unregister(tag);
            AudioPlayerCallback audioPlayerCallback = new AudioPlayerCallback(onReceive);
            // The map entry exists before addListener is called, so a later unregister of this tag
            // can still find the callback even if attaching it throws.
            getMap().put(tag, audioPlayerCallback);
            AudioPlayerApplication.getApplication().addListener(audioPlayerCallback);
        }

        public final void unregister(String tag) {
            AudioPlayerCallback callback = getMap().get(tag);
            if (callback != null) {
                try {
                    // An exception from removeListener is swallowed; the finally block still
                    // removes the map entry and clears the function, so the tag is released either
                    // way.
                    AudioPlayerApplication.getApplication().removeListener(callback);
                } catch (Exception ignored) {
                } finally {
                    getMap().remove(tag);
                    callback.setOnReceive(null);
                }
            }
        }
    }
}

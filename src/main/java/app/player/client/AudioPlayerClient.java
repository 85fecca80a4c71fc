/*
 * Keeps the player-side state that several classes share: startAndBind starts and binds
 * AudioPlayerService, PlayerServiceConnection then stores the AudioService here and registers
 * statusCallback, and PlayerStateListener writes the status and timing fields and fans callbacks
 * out to the listeners. reportPlayExit turns the timing fields into a play_exit event, and
 * unbindAndStop undoes startAndBind.
 */
package app.player.client;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import app.audio.client.AudioService;
import app.audio.client.IAudioClient;
import app.audio.manager.PlayerServiceManager;
import app.player.callback.MusicBarCallback;
import app.player.stats.StatsTracker;

import com.ixnobex.feature.audio.player.service.AudioPlayerService;

import java.util.ArrayList;

/**
 * 该类用来管理后台播放服务，另外负责接收播放状态的回调并转发至各监听者。不负责控制播放。
 */

public class AudioPlayerClient {
    /**
     * Id that last triggered a play_begin event, so repeated state 1 callbacks for the same audio
     * send it only once.
     */
    public long currentAudioId = 0;
    public long playStartTime = 0;
    /**
     * Sum of the spans closed by state 2 callbacks since the last play_exit report; reportPlayExit
     * sets it back to zero.
     */
    public long accumulatedPlayTime = 0;

    /**
     * Set in onAudioInfo only after reportState has run, so during reportPlayExit it still holds
     * the previous state.
     */
    public int status;
    public ArrayList<PlayerListener> listeners = new ArrayList<>();

    public ArrayList<MusicBarCallback> serviceListeners = new ArrayList<>();

    public IAudioClient statusCallback = new PlayerStateListener(this);

    public AudioService service;

    public ServiceConnection serviceConnection = new PlayerServiceConnection(this);

    public AudioPlayerClient() {}

    static class InstanceHolder {
        public static AudioPlayerClient sInstance = new AudioPlayerClient();
    }

    public static AudioPlayerClient getInstance() {
        return InstanceHolder.sInstance;
    }

    public int getStatus() {
        return status;
    }

    public void addListener(PlayerListener l) {
        listeners.add(l);
    }

    public void removeListener(PlayerListener l) {
        listeners.remove(l);
    }

    public void addServiceListener(MusicBarCallback l) {
        if (serviceListeners != null) {
            serviceListeners.add(l);
        }
    }

    public void removeServiceListener(MusicBarCallback l) {
        if (serviceListeners != null) {
            serviceListeners.remove(l);
        }
    }

    public void startAndBind(Context context) {
        Intent i = new Intent(context, AudioPlayerService.class);
        // Android 8.0 (API 26) and later limit starting services from the background, so the
        // foreground start is used there.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
        context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindAndStop(Context context) {
        Intent i = new Intent(context, AudioPlayerService.class);
        // Must follow startAndBind with the same connection object, or unbindService throws
        // IllegalArgumentException.
        context.unbindService(serviceConnection);
        context.stopService(i);
        PlayerServiceManager.getInstance().setService((AudioService) null);
    }

    public final void reportPlayExit() {
        long playTime = 0;
        // Example: with status 1, playStartTime 10000, now 25000 and accumulated 5000, play_time
        // is 20000; status 2 gives the 5000 alone; any other status reports 0.
        if (status == 2) {
            playTime = accumulatedPlayTime;
        } else if (status == 1) {
            playTime = System.currentTimeMillis() - playStartTime + accumulatedPlayTime;
        }
        StatsTracker.getInstance().sendEvent("play_exit", "type", "music", "play_time", "" + playTime);
        accumulatedPlayTime = 0;
    }
}

/*
 * Forwards player data: audio bytes go to a remote IAudioClient only while its binder is alive,
 * with RemoteException logged, and video bytes go to PlayerDataEvents with this callback as
 * sender.
 */
package app.audio.manager;

import android.os.RemoteException;

import app.player.PlayerDataEvents;
import app.player.PlayerListener;
import app.util.Logger;
import app.audio.client.IAudioClient;

public class ServiceByteCallback implements PlayerListener.DataListener {
    public final AudioPlayerManager.PlayerHandler handler;
    public final IAudioClient client;

    public ServiceByteCallback(AudioPlayerManager.PlayerHandler handler, IAudioClient client) {
        this.handler = handler;
        this.client = client;
    }

    @Override
    public void onAudioData(byte[] data) {
        try {
            // A null client or a dead binder drops the bytes without a log.
            if(client!=null && client.asBinder().isBinderAlive()) {
                client.onData(data);
            }
        } catch (RemoteException e) {
            Logger.errorWithThrowable("AudioPlayerService", e);
        }
    }

    @Override
    public void onVideoData(byte[] data) {
        PlayerDataEvents.dispatchData(this, data);
    }
}

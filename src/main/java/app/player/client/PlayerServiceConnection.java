/*
 * Connects the bound player service to AudioPlayerClient. On connect it stores the AudioService
 * proxy, registers the client's status callback, publishes the service to PlayerServiceManager and
 * asks each music bar to show. On disconnect it clears those listeners and the service.
 */
package app.player.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.audio.client.AudioService;
import app.audio.manager.PlayerServiceManager;
import app.util.Logger;

public class PlayerServiceConnection implements ServiceConnection {
    public final AudioPlayerClient client;
    public PlayerServiceConnection(AudioPlayerClient audioPlayerClient) {
        this.client = audioPlayerClient;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.error("AudioPlayerClient", "hasInitAudioService  onServiceConnected");
        client.service = AudioService.AudioServiceStub.asInterface(iBinder);
        // A failed registration is only logged; the service is still published and the music bars
        // are still shown.
        try {
            client.service.registerCallback(client.statusCallback);
        } catch (RemoteException e) {
            Logger.errorWithThrowable("AudioPlayerClient", e);
        }
        PlayerServiceManager.getInstance().setService(client.service);
        if (client.serviceListeners != null && client.serviceListeners.size() != 0) {
            for (int i = 0; i < client.serviceListeners.size(); i++) {
                client.serviceListeners.get(i).showMusicBar();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Android calls this when the connection is lost, for example when the service process
        // dies, but not on unbindService; music bar listeners cleared here must be added again.
        if (client.serviceListeners != null) {
            client.serviceListeners.clear();
        }
        client.service = null;
        PlayerServiceManager.getInstance().setService(client.service);
    }
}

package app.audio.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.List;

/**
 * Interface of the audio player service. The service runs in the app's own process, so its binder
 * is handed to clients as a local object: asInterface returns the stub itself and no call is
 * marshalled.
 */
public interface AudioService extends IInterface {

    void play(AudioInfoBean bean, boolean isFromQuickSkip) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void stop() throws RemoteException;

    void next() throws RemoteException;

    void previous() throws RemoteException;

    void playPlaylist(List<AudioInfoBean> audioList, AudioInfoBean currentAudio) throws RemoteException;

    void addToQueue(AudioInfoBean bean) throws RemoteException;

    void setPlaylist(List<AudioInfoBean> audios) throws RemoteException;

    void setShuffle(boolean shuffle) throws RemoteException;

    void setRepeatMode(int mode) throws RemoteException;

    List<AudioInfoBean> getPlaylist() throws RemoteException;

    AudioInfoBean getCurrentAudio() throws RemoteException;

    void setCurrentAudio(AudioInfoBean bean) throws RemoteException;

    int getPlaybackState() throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    void clearQueue() throws RemoteException;

    void registerCallback(IAudioClient callback) throws RemoteException;

    void seekTo(int position) throws RemoteException;

    void destroy() throws RemoteException;

    abstract class AudioServiceStub extends Binder implements AudioService {
        public static final String DESCRIPTOR = "com.ixnobex.feature.audio.player.AudioService";

        public AudioServiceStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder, or one of another process, gives null.
         */
        public static AudioService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return localInterface instanceof AudioService ? (AudioService) localInterface : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

/*
 * Turns each database request into a Message whose what code matches a case in the handler's
 * switch, and posts it so the DAO work runs on the database thread. The messenger is a lazily
 * created singleton; init registers it with the database thread, which later delivers the handler
 * through onSourceReady. Until then handler is null and every request is discarded, not queued.
 * setCallback must be called before onSourceReady, because the callback is copied into the handler
 * only at that point.
 */
package app.audio.database.manager;

import android.os.Message;

import app.audio.database.handler.AudioDatabaseHandler;
import app.audio.listener.AudioEventListener;
import app.audio.listener.AudioSourceReceiver;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.List;

public class AudioDatabaseMessenger implements AudioSourceReceiver {

    public static AudioDatabaseMessenger instance;

    public static AudioDatabaseMessenger getInstance() {
        if (instance == null) {
            instance = new AudioDatabaseMessenger();
        }
        return instance;
    }

    public AudioDatabaseHandler handler;

    public AudioEventListener callback;

    public void init() {
        AudioDatabaseThread.getInstance().setListener(this);
    }

    public void setCallback(AudioEventListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSourceReady(AudioDatabaseHandler audioDatabaseHandle) {
        this.handler = audioDatabaseHandle;
        // A later setCallback here does not reach the handler; it keeps this value.
        this.handler.setCallback(callback);
        // Called on the database thread before Looper.loop, so this first load is queued and
        // handled as soon as the loop starts.
        queryAll(0);
    }

    public void queryAll(int page) {
        Message msg = Message.obtain();
        msg.what = 1;
        // Autoboxed to Integer; the handler casts it back with (int).
        msg.obj = page;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void queryById(long id) {
        Message msg = Message.obtain();
        msg.what = 6;
        // Autoboxed to Long, which the handler's (long) cast requires.
        msg.obj = id;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void queryByPath(String path) {
        Message msg = Message.obtain();
        msg.what = 14;
        msg.obj = path;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void insertAudioInfo(AudioInfoBean bean) {
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = bean;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void updateAudioInfo(AudioInfoBean bean) {
        Message msg = Message.obtain();
        msg.what = 11;
        msg.obj = bean;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void deleteAudioInfo(AudioInfoBean bean) {
        Message msg = Message.obtain();
        msg.what = 9;
        msg.obj = bean;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void insertAll(List<AudioInfoBean> beans) {
        Message msg = Message.obtain();
        msg.what = 8;
        msg.obj = beans;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void clearAll() {
        Message msg = Message.obtain();
        // No obj: case 13 reads nothing from the message.
        msg.what = 13;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}

/*
 * Runs audio-info table operations on whichever thread owns this handler's looper, choosing the
 * DAO call by msg.what and passing its result to one listener. The DAO reference is static, so it
 * is shared by every instance and by the static getters, which run directly on the caller's
 * thread. The constructor must run and setCallback must be called before messages arrive;
 * otherwise each message is dropped after a log line.
 */
package app.audio.database.handler;

import android.os.Handler;
import android.os.Message;

import app.audio.dao.AudioInfoDao;
import app.audio.listener.AudioEventListener;
import app.util.Logger;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.List;

//音频数据库的操作通过handler实现,handler实例在AudioDatabaseThread中创建
public class AudioDatabaseHandler extends Handler {

    /**
     * Static: each new handler replaces the DAO for all instances and for the static getters.
     */
    public static AudioInfoDao audioInfoDao;
    public AudioEventListener callback;

    public AudioDatabaseHandler(AudioInfoDao audioInfoDao) {
        AudioDatabaseHandler.audioInfoDao = audioInfoDao;
    }

    /**
     * Runs synchronously on the calling thread, not through the queue; it throws
     * NullPointerException if no handler has been constructed yet.
     */
    public static List<AudioInfoBean> getAllAudioInfo() {
        return audioInfoDao.getAll();
    }

    public static AudioInfoBean getAudioInfoById(long id) {
        return audioInfoDao.getById(id);
    }

    public void setCallback(AudioEventListener callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both guards only log and return, so the sender gets no reply at all.
        if (audioInfoDao == null) {
            Logger.error("PlayerAudioDatabaseHandle", "AudioInfoDao == null");
            return;
        }
        if (callback == null) {
            Logger.error("PlayerAudioDatabaseHandle", "AudioInfoDatabaseCallback == null");
            return;
        }
        // msg.what 与 AudioDatabaseMessenger 发送的消息一致
        switch (msg.what) {
            //查询全部表记录
            case 1:
                // Only this case catches exceptions; in every other case a DAO or cast failure
                // propagates out of handleMessage on the looper thread.
                try {
                    // msg.obj is the boxed Integer page from queryAll; it is handed back with the
                    // full list and is not used to limit the query.
                    callback.onListLoaded((int) msg.obj, audioInfoDao.getAll());
                } catch (Exception e) {
                    Logger.errorWithThrowable("PlayerAudioDatabaseHandle", e);
                }
                break;
            case 6:
                // msg.obj must be a boxed Long; an Integer here throws ClassCastException.
                callback.onBeanRemoved(audioInfoDao.getById((long) msg.obj));
                break;
            case 7:
                callback.onIdChanged(audioInfoDao.insert((AudioInfoBean) msg.obj));
                break;
            case 8:
                callback.onIdsDeleted(audioInfoDao.insertAll((List<AudioInfoBean>) msg.obj));
                break;
            case 9:
                callback.onPositionChanged(audioInfoDao.delete((AudioInfoBean) msg.obj));
                break;
            case 10:
                callback.onProgressChanged(audioInfoDao.deleteBeans((List<AudioInfoBean>) msg.obj));
                break;
            case 11:
                callback.onSpeedChanged(audioInfoDao.update((AudioInfoBean) msg.obj));
                break;

            case 12:
                callback.onStatusChanged(audioInfoDao.updateAll((List<AudioInfoBean>) msg.obj));
                break;
            case 13:
                // Clearing sends no callback, so listeners are not told the table is empty.
                audioInfoDao.clearAll();
                break;
            case 14:
                callback.onBeanChanged(audioInfoDao.getByPath((String) msg.obj));
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}

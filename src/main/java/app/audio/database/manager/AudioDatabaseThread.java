/*
 * Builds the Room database, keeps its two DAOs and starts a named thread that prepares a Looper,
 * creates the handler on it, passes it to the registered receiver and then processes messages
 * until the loop quits. init must run once before any request is sent, and the listener must be
 * set before the thread starts so run can deliver the handler.
 */
package app.audio.database.manager;

import android.content.Context;
import android.os.Looper;

import androidx.room.Room;

import app.audio.dao.AudioInfoDao;
import app.audio.dao.HistoryDao;
import app.audio.database.handler.AudioDatabaseHandler;
import app.audio.listener.AudioSourceReceiver;
import app.audio.manager.AudioPlayerManager;

import com.ixnobex.feature.audio.player.room.database.AudioDatabase;

public class AudioDatabaseThread implements Runnable {

    public static final AudioDatabaseThread INSTANCE = new AudioDatabaseThread();

    public static AudioDatabaseThread getInstance() {
        return INSTANCE;
    }

    public Thread thread;

    public HistoryDao audioHistoryDao;

    public AudioInfoDao audioInfoDao;

    public AudioDatabaseHandler databaseHandler;

    public AudioSourceReceiver listener;

    public void setListener(AudioSourceReceiver listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        AudioPlayerManager.getInstance();
        // Registers the messenger as listener before the thread starts; run reads the listener
        // only once, so a listener set afterwards could never receive the handler.
        AudioDatabaseMessenger.getInstance().init();
        //room
        // The handler's static getters run on the caller's thread (the player's main looper).
        AudioDatabase database = Room.databaseBuilder(context, AudioDatabase.class, "audio_play_database")
                .allowMainThreadQueries().build();
        audioInfoDao = database.audioInfoDao();
        audioHistoryDao = database.historyDao();
        // DAO fields are assigned before start, so the new thread sees them when it builds the
        // handler.
        thread = new Thread(this);
        thread.setName("audio_database");
        thread.start();
    }

    public HistoryDao getAudioHistoryDao() {
        return audioHistoryDao;
    }

    @Override
    public void run() {

        // Must precede the handler's construction: the no-argument Handler constructor binds to
        // the current thread's looper and throws if none exists.
        Looper.prepare();

        databaseHandler = new AudioDatabaseHandler(audioInfoDao);

        if (listener != null) {
            listener.onSourceReady(databaseHandler);
        }

        // Blocks for the life of the thread, handling each queued database message in order.
        Looper.loop();

    }
}

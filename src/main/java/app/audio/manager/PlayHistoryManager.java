package app.audio.manager;

import app.audio.dao.HistoryDao;
import app.audio.database.manager.AudioDatabaseThread;
import app.audio.history.AudioHistory;

import java.util.List;

public class PlayHistoryManager {

    /**
     * Created eagerly at class init, which fetches the dao from AudioDatabaseThread.
     */
    public static final PlayHistoryManager instance;
    public HistoryDao historyDao;
    static {
        instance = new PlayHistoryManager();
    }
    public PlayHistoryManager() {
        historyDao = AudioDatabaseThread.getInstance().getAudioHistoryDao();
    }

    public static PlayHistoryManager getInstance() {
        return instance;
    }

    public List<AudioHistory> getAllHistory() {
        return historyDao.getAll();
    }

    public void removeHistory(List<Long> ids) {
        // A null list is a no-op; each id is deleted separately.
        if (ids != null) {
            int size = ids.size();
            for (int i = 0; i < size; i++) {
                Long id = ids.get(i);
                historyDao.deleteByAudioId(id);
            }
        }
    }

    /**
     * Updates the stored record of the audio, or inserts a new one.
     *
     * @param history  AudioHistory.
     * @return the dao's result, or -1 when the history has no valid audio id.
     */
    public synchronized long saveHistory(AudioHistory history) {
        if (history != null) {
            long aid = history.getAudioId();
            // Ids of 0 or below return -1 without touching the dao.
            if (aid > 0) {
                AudioHistory record = historyDao.getByAudioId(aid);
                if (record != null) {
                    record.setStartTime(history.getStartTime());
                    // One more play on top of the stored count.
                    record.setPlayCount(record.getPlayCount() + 1);
                    return historyDao.update(record);
                } else {
                    // The first play: incoming 0 stores 1.
                    history.setPlayCount(history.getPlayCount() + 1);
                    return historyDao.insert(history);
                }

            }
        }

        return -1;
    }

}

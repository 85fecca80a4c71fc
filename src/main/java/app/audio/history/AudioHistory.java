package app.audio.history;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "AudioHistoryInfo")
public class AudioHistory {

    /**
     * Stays 0 for a new record, so the insert's nullif makes SQLite assign a key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id = 0;

    @ColumnInfo(name = "audio_id")
    public long audioId = 0;

    @ColumnInfo(name = "start_time")
    public long startTime = 0;

    @ColumnInfo(name = "play_count")
    public long playCount = 0;

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getAudioId() {
        return audioId;
    }

    public long getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}

/*
 * Room entity for one LocalCache row: a time index used as the primary key and an optional JSON
 * text payload.
 */
package app.core.cache;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "LocalCache")
public class LocalCacheEntity {

    /**
     * Because this is the primary key, inserting another entity with the same index replaces the
     * stored row.
     */
    @PrimaryKey
    @ColumnInfo(name = "time_index")
    public long timeIndex;

    @ColumnInfo(name = "data_json")
    public String dataJson;

    public void setTimeIndex(final long timeIndex) {
        this.timeIndex = timeIndex;
    }

    public void setDataJson(final String dataJson) {
        this.dataJson = dataJson;
    }

    public long getTimeIndex() {
        return this.timeIndex;
    }

    public String getDataJson() {
        return this.dataJson;
    }
}

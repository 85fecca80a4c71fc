/*
 * Room entity for one playlist, with a unique index on name; fields marked @Ignore are UI state
 * and are not stored.
 */
package com.galrifen.player.music.data.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index("name", unique = true)])
class Playlist {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    var name = ""
    var cover = ""

    var description = ""

    var dateAdd: Long = 0

    @Ignore
    var isSelected = false

    @Ignore
    var isPlaying = false

    //不在数据库里
    @Ignore
    var audioCount = 0

    fun getRealCover(): String {
        // Example: "a.jpgcustom_cover" yields "a.jpg"; a cover without the trailing marker is
        // returned unchanged.
        return if (cover.endsWith("custom_cover")) {
            cover.substring(0, cover.indexOf("custom_cover"))
        } else cover
    }


}

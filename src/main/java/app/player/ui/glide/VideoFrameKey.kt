/*
 * Identifies a captured video frame by path, time and position, with value equality over all three
 * fields so it can serve as a cache key.
 */
package app.player.ui.glide

import app.player.ui2.BasePlayerView

class VideoFrameKey(val path: String, val timeMs: Long, val position: Int) {

    fun getFrameBytes(): ByteArray {
        // Only timeMs is passed to the shared player view, and a null capture becomes an empty
        // array.
        return BasePlayerView.getInstance().captureFrame(timeMs) ?: ByteArray(0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VideoFrameKey

        if (path != other.path) return false
        if (timeMs != other.timeMs) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + timeMs.hashCode()
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "RetrieverVideoModel(path='$path', timeMs=$timeMs, position=$position)"
    }


}

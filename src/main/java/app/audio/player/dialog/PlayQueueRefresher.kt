/*
 * Loads the play-queue dialog's list from a freshly loaded song list or, when that is null or
 * empty, from the shared queue in PlayQueueDialog. It then drops unplayable entries, updates the
 * count title and adapter, and scrolls to the song now playing.
 */
package app.audio.player.dialog

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.audio.manager.PlayerServiceManager
import app.playback.util.FileUtils
import app.playback.util.UrlValidator

import com.ixnobex.feature.audio.player.R
import com.ixnobex.feature.audio.player.model.AudioInfoBean

class PlayQueueRefresher(val task: QueueLoadTask,
        val _songs: List<AudioInfoBean>?)
    : Runnable {
    override fun run() {
        val dialog = task.dialog
        if (_songs != null && _songs.size > 0) {
            dialog.list = _songs
            // A non-empty load replaces the shared queue's contents, and this happens before the
            // filtering below.
            PlayQueueDialog.getQueue().clear()
            PlayQueueDialog.getQueue().addAll(_songs)
        } else {
            dialog.list = PlayQueueDialog.getQueue()
        }
        val iterator = dialog.list.iterator()
        while (iterator.hasNext()) {
            var path: String = iterator.next().path
            if (path.startsWith("file://")) {
                path = path.substring(7)
            }
            // An entry stays only if a local file exists at the path or the path is a valid URL.
            if (FileUtils.getExistingFile(path) == null && !UrlValidator.isValidUrl(path)) {
                iterator.remove()
            }
        }
        // The count shown is the size of the list after filtering.
        dialog.findViewById<TextView>(R.id.tvSongNum).text = String.format(
                dialog.context.getString(R.string.title_play_queue_dialog),
                dialog.list.size
        )
        dialog.mAdapter.setNewData(dialog.list)
        val currentAudio: AudioInfoBean? = PlayerServiceManager.getInstance().getCurrentAudio()
        var currentPosition = 0
        if (_songs != null) {
            // The loop does not stop at a match, so the last match wins. If nothing matches, or
            // _songs is null or empty, the position stays 0. For example, a match at index 3
            // scrolls that row to the top with no offset.
            for (i in 0 until _songs.size) {
                val audioInfoBean = _songs[i]
                if (currentAudio != null && audioInfoBean.id == currentAudio.id) {
                    currentPosition = i
                }
            }
        }
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        with((recyclerView.layoutManager as LinearLayoutManager)) { this.scrollToPositionWithOffset(currentPosition, 0) }
    }
}

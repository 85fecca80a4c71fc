/*
 * Acts as an RxJava Consumer for the id that a playlist-creation call returns, where -1 means the
 * name already exists. On any other id it records a statistics event, posts
 * "create_playlist_success" on EventBus and shows a success toast. If the dialog holds no audio
 * list, it then opens the new playlist's detail screen with fade animations, and finally it
 * dismisses the dialog. On -1 it only shows a name-exists toast and leaves the dialog open so the
 * user can edit the name.
 */
package app.music.playlist.dialog

import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.util2.StatisticsTracker
import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog
import com.galrifen.player.music.ui.fragment.PlayListDetailFragment
import com.galrifen.videoplayer.R
import app.ui.event.Event
import app.ui.ToastUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class CreatePlaylistConsumer<T>(
    private val dialog: CreatePlaylistDialog,
    private val playlistName: String?
) : Consumer<Long> {
    override fun accept(t: Long?) {
        if (t != -1L) {
            StatisticsTracker.getInstance()
                .trackEvent(
                    "music_playlist_create",
                    "playlistName",
                    playlistName!!.trim(),
                    "from",
                    dialog.from
                )
            EventBus.getDefault().post(Event("create_playlist_success"))
            val tip = dialog.context!!.getString(R.string.tip_playlist_create_success)
            ToastUtils.showToast(tip)
            // Navigation runs only when no audio list was handed to the dialog. The dismiss below
            // runs in both cases.
            if (dialog.audioList == null) {
                val navOptions = NavOptions.Builder().apply {

                    setEnterAnim(R.anim.fade_in)
                    setExitAnim(R.anim.fade_out)
                    setPopEnterAnim(R.anim.fade_in)
                    setPopExitAnim(R.anim.fade_out)
                }.build()
                // The new id and name are passed as the detail screen's arguments, and the same
                // fade is used for entering, exiting and popping.
                NavHostFragment.findNavController(dialog)
                    .navigate(
                        R.id.playListDetail,
                        PlayListDetailFragment.newArguments(
                            t!!,
                            playlistName,
                            ""
                        ),
                        navOptions
                    )
            }
            dialog.dismiss()
        } else {
            val tip = dialog.context!!.getString(R.string.tip_playlist_name_exists)
            ToastUtils.showToast(tip)
        }
    }
}

/*
 * Confirm handler for the float-permission dialog. It launches the overlay-permission request and
 * flags that an answer is awaited. It logs an "auth_float" event with act "ok", disables music and
 * saves the remind choice. It registers a lifecycle hook with the dialog's from value and
 * callback, then closes the dialog.
 */
package player.setting.dialog

import android.app.Activity
import android.view.View
import app.video.feature.analytics.tracker.EventTracker
import app.video.util.FloatAuthManager
import app.video.util.FloatWindowPermission
import app.video.util.PlaybackFlags

class ConfirmClickListener(private val dialog: FloatPermissionDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // The dialog's app context must actually be an Activity; otherwise this cast throws
        // ClassCastException.
        FloatWindowPermission.requestOverlayPermission(dialog.getAppContext() as Activity)
        FloatWindowPermission.setAwaitingPermission(true)
        // 埋点
        val event = EventTracker.createEvent("auth_float")
        event.put("from", dialog.getFrom())
        event.put("act", "ok")
        event.send()
        PlaybackFlags.setMusicEnabled(false)
        FloatPermissionDialog.saveRemindChoice(dialog)
        FloatAuthManager.Companion().getInstance().registerLifecycle(
                dialog.getAppContext() as Activity,
                dialog.getFrom(),
                FloatPermissionDialog.getCallback(dialog)
        )
        // Dismissal comes last, after every read of the dialog's context, from value and callback.
        dialog.dismiss()
    }
}

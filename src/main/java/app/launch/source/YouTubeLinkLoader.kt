/*
 * Opens a shared YouTube link by turning its URL into a video id and posting a YoutubeShareTask
 * for it. open finishes the activity when no id can be found. Otherwise it first backs out of any
 * open player, then posts the task at once when overlay permission is already granted. Without
 * that permission it hands the id and the back-out result to ShareResultListener through the
 * permission prompt. The back-out result also sets the task delay.
 */
package app.launch.source

import android.app.Activity
import android.text.TextUtils
import app.media.base.thread.task.delay.DelayedTaskHelper
import app.player.ui2.BasePlayerView
import app.util2.YoutubeLinkUtil
import app.video.util.FloatWindowPermission
import com.galrifen.player.ui.activities.MainActivity

class YouTubeLinkLoader(
    val youTubeVideoUrl: String,
    private val subJectTitle: String,
    sourceType: Int
) : AbstractOpenSource(sourceType) {

    override fun open(activity: Activity?): OpenSource {
        // A null activity or an empty URL returns this with no side effects.
        if (activity == null || TextUtils.isEmpty(youTubeVideoUrl)) {
            return this
        }

        val youtubeId = getYoutubeId(youTubeVideoUrl)
        if (TextUtils.isEmpty(youtubeId)) {
            // When no id can be extracted the launching activity is closed and nothing is posted.
            activity.finish()
        } else {
            // This runs before the permission check, so a playing item is backed out of before the
            // overlay prompt can appear.
            var shouldShowAd = handleBackPress()
            if (FloatWindowPermission.hasOverlayPermission(activity)) {
                startDelayedTask(activity, youtubeId, subJectTitle, shouldShowAd)
            } else {
                FloatWindowPermission.showFloatWindow(
                    activity,
                    FloatWindowPermission.youtubeShareSource,
                    ShareResultListener(youtubeId, shouldShowAd, this, activity)
                )
            }
        }

        return this
    }

    // Backs out of an open player screen; returns true when one was open
    fun handleBackPress(): Boolean {
        // The player counts as open only when it holds a current item and its context is an
        // Activity.
        if (BasePlayerView.getInstance().currentMediaItem != null &&
            BasePlayerView.getInstance().context is Activity
        ) {
            val context = BasePlayerView.getInstance().context as Activity
            // Exceptions from onBackPressed are swallowed, so the release and the true result
            // still follow.
            try {
                context.onBackPressed()
            } catch (ex: Exception) {
            }
            // The player is also released only when the host is MainActivity; other host
            // activities get only the back press.
            if (context is MainActivity) {
                BasePlayerView.getInstance().releaseWithSource("normal")
            }
            return true
        }
        return false
    }

    fun getSubjectTitle(): String {
        return subJectTitle
    }

    private fun getYoutubeId(url: String): String {
        var youtubeId = YoutubeLinkUtil.extractYoutubeId(youTubeVideoUrl) ?: ""
        if (TextUtils.isEmpty(youtubeId)) {
            if (url.contains("youtube.com/watch?v=")) {
                val startIndex = url.indexOf("youtube.com/watch?v=") + "youtube.com/watch?v=".length
                youtubeId = url.substring(startIndex)
            } else {
                val startIndex = url.lastIndexOf("/") + 1
                youtubeId = url.substring(startIndex)
            }
        }
        return youtubeId
    }

    fun startDelayedTask(
        activity: Activity,
        youtubeId: String,
        subjectTitle: String,
        shouldShowAd: Boolean
    ) {
        val youtubeShareTask = YoutubeShareTask(activity, youtubeId, subjectTitle)
        // The one-second delay applies only when handleBackPress closed a player.
        val delayMs = if (shouldShowAd) 1000L else 0L
        DelayedTaskHelper.postDelayed(
            2,
            youtubeShareTask,
            delayMs
        )
    }
}

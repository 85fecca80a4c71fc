/*
 * Extension helpers that connect Android contexts and views, RxJava streams, the audio and video
 * player services and navigation. The audio helpers fetch the player through ServiceLocator,
 * compare its playback status with an AudioInfo id, convert entries to AudioInfoBean and bind the
 * player to an activity with built params. Video launch builds a one-item params list from
 * preferences and hands it to either PlayerLauncher or NavControllerHelper. The Rx helpers
 * flat-map lists through mapper objects or move work onto io with loading callbacks on the main
 * thread, and navigation is posted for later rather than run at once.
 */
@file:JvmName("MediaUiUtils")

package app.util2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import app.audio.player.PlayerState as AudioPlayerParams
import app.audio.player.PlayerView2 as ISPAudioPlayer
import app.media.base.thread.task.delay.DelayedTaskHelper
import app.config3.DevSettings
import c.g.a.skin.SkinManager
import app.contract.MessageView
import app.model.FolderGroup
import app.model.VideoEntry
import app.music.audio.sort.AudioDataCache
import app.player.model.VideoInfo2
import app.player.stats.StatsTracker
import app.player.ui.params.PlayerLauncher
import app.player.ui.params.PlayerParams
import app.playback.util.FileUtils
import app.service.ServiceLocator
import app.ui.ToastUtils
import com.ixnobex.feature.audio.player.model.AudioInfoBean
import com.galrifen.player.bean.ui.UIFolder
import com.galrifen.player.bean.ui.UIVideoInfo
import com.galrifen.player.common.QuantumApplication
import com.galrifen.player.music.data.entity.AudioInfo
import com.galrifen.videoplayer.R
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Walks the ContextWrapper chain through baseContext until it meets an Activity, and returns null
 * once it reaches a context that is not a wrapper without having found one.
 */
fun Context.getActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

@JvmOverloads
fun View.setSelectableItemBackground(selectable: Boolean = true) {
    // Picks one of four drawables: selectable chooses the oval pair, then night mode chooses the
    // non-light member. The skin mode is read only at call time, so the background does not follow
    // a later mode change.
    setBackgroundResource(
        if (selectable) {
            if (SkinManager.isNightMode()) R.drawable.selectable_item_background_oval else R.drawable.selectable_item_background_oval_light
        } else {
            if (SkinManager.isNightMode()) R.drawable.selectable_item_background else R.drawable.selectable_item_background_light
        }
    )
}

fun Observable<MutableList<VideoEntry>>.convertToUIVideoInfos(): Observable<MutableList<UIVideoInfo>> {
    // Each emitted list is flat-mapped through the mapper object. The cast only lines up the
    // generic types, so the mapper must really emit lists of UIVideoInfo.
    return this.flatMap(VideoListMapper.INSTANCE as Function<MutableList<VideoEntry>, Observable<MutableList<UIVideoInfo>>>)
}

/**
 * Field-by-field copy in which albumPic becomes cover. Bean fields not set here keep their
 * defaults, and startMusicPlaylist sets from separately.
 */
fun AudioInfo.toAudioInfoBean(): AudioInfoBean {
    val audioInfoBean = AudioInfoBean()
    audioInfoBean.id = this.id
    audioInfoBean.path = this.path
    audioInfoBean.title = this.title
    audioInfoBean.cover = this.albumPic
    audioInfoBean.size = this.size
    audioInfoBean.album = this.album
    audioInfoBean.dateAdd = this.dateAdd
    audioInfoBean.dateModify = this.dateModify
    audioInfoBean.artist = this.artist
    audioInfoBean.duration = this.duration
    return audioInfoBean
}

fun AudioInfo.isCurrent(): Boolean {
    // A null playback status makes the left side null, so the result is false whenever this id is
    // non-null.
    return getAudioPlayerService().getPlaybackStatus()?.id == this.id
}

fun getAudioPlayerService(): ISPAudioPlayer {
    // The service is looked up again on every call and is not cached here.
    return ServiceLocator.getService(ISPAudioPlayer::class.java)
}

fun AudioInfo.isPlaying(): Boolean {
    // Both conditions must hold: the ids match and state equals 1. A null status falls through the
    // elvis to false.
    return getAudioPlayerService().getPlaybackStatus()?.let {
        it.id == this.id && it.state == 1
    } ?: false
}

/**
 * The source subscribes on io because the first subscribeOn wins upstream. The later mainThread
 * subscribeOn and observeOn calls make the loading callbacks run on the main thread, and results are delivered
 * on the main thread.
 */
@JvmOverloads
fun <T> Observable<T>.applySchedulers(messageView: MessageView? = null, showLoading: Boolean = true): Observable<T> {
    // showLoading and messageView reach both the subscribe and the terminate callbacks. The
    // terminate callback runs on completion or error but not on disposal.
    return this.subscribeOn(Schedulers.io())
        .doOnSubscribe(ReleaseCallbackConsumer<T>(showLoading, messageView))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate(ReleaseCallbackRunnable(showLoading, messageView))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
}

fun Observable<MutableList<FolderGroup>>.convertToUIFolders(): Observable<MutableList<UIFolder>> {
    // Same flat-map pattern as the video conversion, applied to folder groups.
    return this.flatMap(FolderListMapper.INSTANCE as Function<MutableList<FolderGroup>, Observable<MutableList<UIFolder>>>)
}


fun Context.startYoutubePlayer(videoId: String, subJectTitle: String, from: String, single: Boolean) {
    // The video id serves as both path and videoId, so the player receives a single entry tagged
    // as a youtube source with type 1.
    val info = VideoInfo2()
    info.path = videoId
    info.videoId = videoId
    info.mediaSource = "youtube"
    info.title = subJectTitle
    info.type = 1
    val builder = PlayerParams.PlayerParamsBuilder()
    builder.videoListIndex = 0
    // Both preferences default to true. The !! throws if PreferenceUtils returns null.
    builder.isGestureSupport = PreferenceUtils.getBoolean("sw_gesture_operation", true)!!
    builder.setImmersiveSupport(true)
    builder.isOrientationOpen = DevSettings.isAutoSwitchScreen()
    builder.isAutoStart = true
    builder.isShowMusic = false
    builder.isShowCollection = true
    builder.isShowFloatDialog = true
    builder.from = from
    builder.setPageTag(QuantumApplication.getApplication().packageName + ".swof_provider")
    builder.setPlayerType(2000)
    builder.isContinuousPlay = PreferenceUtils.getBoolean("sw_continues", true)!!
    builder.videoList = listOf(info)
    val playerUiParams = builder.build()
    // The single case starts the float player or the player activity; otherwise the params go to
    // NavControllerHelper, which opens the in-app player page.
    if (single) {
        PlayerLauncher.startFloatOrActivity(this, playerUiParams)
    } else {
        NavControllerHelper.getInstance().updatePlayerUiParams(playerUiParams)
    }
}

@JvmOverloads
fun Activity.startMusicPlaylist(audioList: List<AudioInfo>, index: Int = -1, playlistId: Long) {
    // An empty list returns before any stats, MediaStore or player call.
    if (audioList.isEmpty()) {
        return
    }
    StatsTracker.getInstance().setFrom("1_")
    // An index of -1 means the first entry. Any other index is used as given, so it must lie
    // within the list.
    val file = FileUtils.getExistingFile(audioList[if (index == -1) 0 else index].path)
    if (file == null) {
        // Remove the stale MediaStore entry of a file that no longer exists
        contentResolver.delete(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            "_data=?",
            arrayOf(audioList[if (index == -1) 0 else index].path.toString())
        )
        ToastUtils.showToast("File not exist")
        return
    }
    // Example: with index 2, that item playing (state 1) and playlistId 7 equal to the cached
    // playing id, the user gets a toast and nothing is rebound. An index of -1 always skips this
    // check.
    if (index != -1 && audioList[index].isPlaying() && playlistId == AudioDataCache.Companion.getInstance()
            .getPlayingPlaylistId()
    ) {
        ToastUtils.showToast(getString(R.string.tip_is_playing))
        return
    }
    // The playing playlist id is recorded before binding, so the check above sees it on the next
    // call.
    AudioDataCache.Companion.getInstance().setPlayingPlaylistId(playlistId)
    val audioBean = audioList[if (index == -1) 0 else index].toAudioInfoBean()
    val playerService = getAudioPlayerService()
    audioBean.setFrom("1_")
    playerService.bindToActivity(
        this, AudioPlayerParams.Builder()
            .setCurrentBean(audioBean)
            .setPlaylist(audioList.map { it.toAudioInfoBean() })
            .setPlaying(false)
            .setMuted(index == -1 || audioList[index].isPlaying())
            .build()
    )
}

@JvmOverloads
fun Activity.startMusicPlayer(audioInfo: AudioInfo, isRepeating: Boolean = false, isMuted: Boolean = false) {
    // Unlike startMusicPlaylist, this sets no playlist, no playlist id and no stats source. It
    // binds only the single bean.
    val file = FileUtils.getExistingFile(audioInfo.path)
    if (file == null) {
        // Remove the stale MediaStore entry of a file that no longer exists
        contentResolver.delete(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            "_data=?",
            arrayOf(audioInfo.path.toString())
        )
        ToastUtils.showToast("File not exist")
        return
    }
    val playerService = getAudioPlayerService()
    playerService.bindToActivity(
        this, AudioPlayerParams.Builder()
            .setCurrentBean(audioInfo.toAudioInfoBean())
            .setRepeating(isRepeating)
            .setPlaying(false)
            .setMuted(isMuted)
            .build()
    )
}

fun <F : Fragment> AppCompatActivity.getFragment(fragmentClass: Class<F>): F? {
    // Assumes the first fragment of the activity is a NavHostFragment: first() throws on an empty
    // list and the cast throws for any other type. Returns the first child whose class is the
    // given class or a subclass, or null if none matches.
    return ((supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.fragments.find {
        fragmentClass.isAssignableFrom(
            it.javaClass
        )
    } as? F)
}

inline fun <T> Iterable<T>.filterMutable(predicate: (T) -> Boolean): MutableList<T> {
    // Collects into a new ArrayList, so callers can change the result without touching the source.
    return filterTo(ArrayList<T>(), predicate)
}

@JvmOverloads
fun NavController.navigateSafe(
    resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // Navigation runs later through DelayedTaskHelper with a delay value of 150. This function
    // returns before it happens, so code after the call cannot assume the destination is shown.
    DelayedTaskHelper.postDelayed(
        2,
        {
            navigate(resId, args, navOptions, navigatorExtras)
        },
        150L
    )
}

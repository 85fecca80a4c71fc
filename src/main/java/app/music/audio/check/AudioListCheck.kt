/*
 * Six AudioListView extension functions, one for each list action (play, queue, delete, share,
 * move, collect). Each takes an AudioInfo list, and every body is empty, so a call has no effect.
 */
package app.music.audio.check

import com.galrifen.player.music.data.entity.AudioInfo

fun AudioListView.checkAudioListForPlay(audioList: List<AudioInfo>) {

}

fun AudioListView.checkAudioListForQueue(audioList: List<AudioInfo>) {

}

fun AudioListView.checkAudioListForDelete(audioList: List<AudioInfo>) {

}

fun AudioListView.checkAudioListForShare(audioList: List<AudioInfo>) {

}

fun AudioListView.checkAudioListForMove(audioList: List<AudioInfo>) {

}

fun AudioListView.checkAudioListForCollect(audioList: List<AudioInfo>) {

}

/*
 * Two PlaylistAudioView extension functions whose bodies are empty, so calling them has no effect.
 */
package app.music.audio.check

fun PlaylistAudioView.checkItem() {

}

fun PlaylistAudioView.checkItemState(offset: Int, reset: Boolean) {

}

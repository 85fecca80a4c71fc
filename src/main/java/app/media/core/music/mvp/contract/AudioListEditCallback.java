package app.media.core.music.mvp.contract;

/**
 * Marks the presenter that edits the songs of a playlist.
 */
public interface AudioListEditCallback {
}

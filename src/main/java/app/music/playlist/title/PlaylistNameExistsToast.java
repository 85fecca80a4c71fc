/*
 * Posted by PlaylistNameChecker when the title is already taken. It shows the localized
 * name-exists message through ToastUtils and leaves the activity open.
 */
package app.music.playlist.title;

import app.ui.ToastUtils;

import com.galrifen.videoplayer.R;

public final class PlaylistNameExistsToast implements Runnable {
    public final PlaylistNameChecker checker;

    public PlaylistNameExistsToast(PlaylistNameChecker playlistNameChecker) {
        this.checker = playlistNameChecker;
    }

    @Override
    public final void run() {
        String string = this.checker.activity.getString(R.string.tip_playlist_name_exists);
        ToastUtils.showToast(string);
    }
}

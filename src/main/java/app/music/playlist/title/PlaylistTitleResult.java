/*
 * Posted by PlaylistNameChecker for a free title. It puts the title under the "title" extra, sets
 * result -1 (Activity.RESULT_OK) and finishes PlaylistTitleActivity.
 */
package app.music.playlist.title;

import android.content.Intent;

public final class PlaylistTitleResult implements Runnable {
    public final PlaylistNameChecker checker;

    public PlaylistTitleResult(PlaylistNameChecker playlistNameChecker) {
        this.checker = playlistNameChecker;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.putExtra("title", this.checker.playlistName);
        this.checker.activity.setResult(-1, intent);
        this.checker.activity.finish();
    }
}

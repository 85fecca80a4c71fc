/*
 * Interface for a player view that binds to an activity with a PlayerState or to a container,
 * exposes history and playback status, refreshes itself, and takes a list of ids to remove.
 */
package app.audio.player;

import android.app.Activity;
import android.view.ViewGroup;

import app.audio.history.AudioHistory;
import app.audio.history.PlaybackStatus;

import java.util.List;

public interface PlayerView2 {

    void bindToActivity(Activity activity, PlayerState state);

    void bindToContainer(ViewGroup container);

    List<AudioHistory> getHistory();

    PlaybackStatus getPlaybackStatus();

    void refresh();

    void removeIds(List<Long> ids);
}

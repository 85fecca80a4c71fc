/*
 * Joins the MediaPlayerApi listener, view-holder and callback interfaces into one type, so a
 * single object can receive all player events.
 */
package app.webplayer;

import app.player.MediaPlayerApi;

public interface PlayerEventListener
        extends MediaPlayerApi.PlaybackListener, MediaPlayerApi.ViewHolder,
        MediaPlayerApi.PrepareListener, MediaPlayerApi.ErrorListener,
        MediaPlayerApi.InfoListener, MediaPlayerApi.DestroyListener, MediaPlayerApi.Callbacks {
}

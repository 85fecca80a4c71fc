/*
 * Runnable that copies saved playback data from a stored VideoInfo2 onto the presenter's current
 * media item, then starts the player unless the current orientation value is 1.
 */
package app.player.ui2;

import app.util.Logger;
import app.player.model.VideoInfo2;

public class LocalVideoLookupTask implements Runnable {
    public final VideoInfo2 localVideo;
    public final BasePlayerView presenter;

    public LocalVideoLookupTask(BasePlayerView presenter, VideoInfo2 localVideo) {
        this.presenter = presenter;
        this.localVideo = localVideo;
    }

    @Override
    public void run() {

        // A null record copies nothing. The position is always copied. Rotation is copied only
        // when it is 0 or more. Width and height are copied together only when both are positive,
        // so a record with width 1920 and height 0 leaves both unchanged.
        if (localVideo != null) {
            Logger.i(BasePlayerView.TAG,"findLocalVideoByVideoId current position="+localVideo.getCurrentPosition());
            BasePlayerView.getMediaItem(presenter).setCurrentPosition(localVideo.getCurrentPosition());
            if (localVideo.getRotationDegrees() > -1) {
                BasePlayerView.getMediaItem(presenter).setRotationDegrees(localVideo.getRotationDegrees());
            }
            if(localVideo.getWidth()>0 && localVideo.getHeight() >0){
                BasePlayerView.getMediaItem(presenter).setWidth(localVideo.getWidth());
                BasePlayerView.getMediaItem(presenter).setHeight(localVideo.getHeight());
            }

        }

        // This check runs even when the record is null, so a missing record still starts playback
        // from the item's current state.
        if (BasePlayerView.getCurrentOrientation(presenter) != 1) {
            Logger.i(BasePlayerView.TAG,"findLocalVideoByVideoId startPlayerWithActivity");
            BasePlayerView.startPlayer(presenter);
        }
    }
}

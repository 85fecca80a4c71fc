/*
 * RxJava consumer that copies a loaded video's decoder type onto the presenter's media item. It
 * then refreshes the item with the video when the video's id is non-zero, and with null when the
 * id is 0.
 */
package app.player.ui2;

import app.player.model.VideoInfo2;

import io.reactivex.functions.Consumer;

public class VideoInfoConsumer implements Consumer<VideoInfo2> {
    public final BasePlayerView presenter;

    public VideoInfoConsumer(BasePlayerView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(VideoInfo2 video) {
        BasePlayerView.getMediaItem(presenter).setDecoderType(video.getDecoderType());
        if (video.getId() != 0L) {
            BasePlayerView.refreshMediaItem(presenter, video);
        } else {
            BasePlayerView.refreshMediaItem(presenter, (VideoInfo2) null);
        }
    }
}

package app.player.ui2;

import app.player.model.VideoInfo2;

import io.reactivex.functions.Consumer;

public class VideoInfoConsumer implements Consumer<VideoInfo2> {
    public final PlayerPresenter presenter;

    public VideoInfoConsumer(PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(VideoInfo2 video) {
        // The decoder type is always copied onto the media item. A zero id is treated as absent,
        // so the refresh then receives null instead of the record.
        PlayerPresenter.getMediaItem(presenter).setDecoderType(video.getDecoderType());
        if (video.getId() != 0L) {
            PlayerPresenter.refreshMediaItem(presenter, video);
        } else {
            PlayerPresenter.refreshMediaItem(presenter, (VideoInfo2) null);
        }
    }
}

/*
 * Shared RxJava consumer that ignores the video list it receives and only posts a video_update
 * event on the default EventBus.
 */
package app.ui.animation;

import java.util.List;

import app.ui.event.Event;
import app.model.VideoEntry;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class VideoUpdateConsumer<T> implements Consumer<List<VideoEntry>> {
    public static final VideoUpdateConsumer INSTANCE = new VideoUpdateConsumer<>();

    @Override
    public final void accept(List<VideoEntry> list) {
        EventBus.getDefault().post(new Event("video_update"));
    }
}

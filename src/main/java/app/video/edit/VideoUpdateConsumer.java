/*
 * Shared Rx consumer that ignores the list it receives and posts a video_update event on EventBus
 * so subscribers refresh.
 */
package app.video.edit;

import app.ui.event.Event;

import com.galrifen.player.bean.ui.UIVideoInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class VideoUpdateConsumer<T> implements Consumer<List<UIVideoInfo>> {
    public static final VideoUpdateConsumer INSTANCE = new VideoUpdateConsumer();

    @Override
    public final void accept(List<UIVideoInfo> list) {
        EventBus.getDefault().post(new Event("video_update"));
    }
}

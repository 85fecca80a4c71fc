/*
 * Shared Rx consumer that posts a video_update event on EventBus each time a list arrives, without
 * reading the list.
 */
package app.video.edit;

import app.ui.event.Event;

import com.galrifen.player.bean.ui.UIVideoInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class VideoUpdateNotifier<T> implements Consumer<List<UIVideoInfo>> {
    public static final VideoUpdateNotifier INSTANCE = new VideoUpdateNotifier();

    @Override
    public final void accept(List<UIVideoInfo> list) {
        EventBus.getDefault().post(new Event("video_update"));
    }
}

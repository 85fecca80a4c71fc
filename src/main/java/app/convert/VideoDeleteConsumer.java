/*
 * Reacts to an Rx emission for one video by posting two EventBus events in order: a delete event
 * carrying a one-element list with that video, then a history update.
 */
package app.convert;

import com.galrifen.player.bean.ui.UIVideoInfo;

import app.ui.event.Event;

import kotlin.collections.CollectionsKt;

public final class VideoDeleteConsumer<T> implements io.reactivex.functions.Consumer<Integer> {
    public final UIVideoInfo $videoInfo;

    public VideoDeleteConsumer(UIVideoInfo uIVideoInfo) {
        this.$videoInfo = uIVideoInfo;
    }

    @Override
    public final void accept(Integer num) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new Event("video_delete", CollectionsKt.arrayListOf(new UIVideoInfo[]{this.$videoInfo})));
        org.greenrobot.eventbus.EventBus.getDefault().post(new Event("video_history_update"));
    }
}

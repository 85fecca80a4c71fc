package app.convert;

import com.galrifen.player.bean.ui.UIVideoInfo;

import app.ui.event.Event;

import g.a.l_2;

/**
 * Ignores the received value and posts two events in order: the deletion of this one video, then a
 * history refresh.
 */
public final class VideoDeleteConsumer<T> implements e.c.d.d_2<Integer> {
    public final UIVideoInfo $videoInfo;

    public VideoDeleteConsumer(UIVideoInfo uIVideoInfo) {
        this.$videoInfo = uIVideoInfo;
    }

    @Override
    public final void accept(Integer num) {
        l.b.a.e_2.getDefault().Nc(new Event("video_delete", l_2.l(new UIVideoInfo[]{this.$videoInfo})));
        l.b.a.e_2.getDefault().Nc(new Event("video_history_update"));
    }
}

/*
 * Kotlin function object that maps a list item to the video info held by a UIDateVideo, returning
 * null for any other item and for a UIDateVideo without info. While mapping, it adds to a shared
 * IntRef owned by the caller, so the caller can read how many mapped videos were marked as
 * collected once the whole list has been mapped.
 */
package app.home.video;

import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CheckedVideoInfoMapper extends Lambda<UIVideoInfo> implements Function1<Object, UIVideoInfo> {
    @Override
    public final UIVideoInfo invoke(Object item) {
        Intrinsics.checkParameterIsNotNull(item, "it");
        if (item instanceof UIDateVideo) {
            UIDateVideo video = (UIDateVideo) item;
            if (video.getVideoInfo() != null) {
                UIVideoInfo info = video.getVideoInfo();
                Boolean collected;
                if (info != null) {
                    collected = info.isCollection();
                } else {
                    collected = null;
                }

                // counts the entries that are in the collection
                if (Intrinsics.areEqual(collected, true)) {
                    ++this.checkedCounter.element;
                }

                return video.getVideoInfo();
            }
        }

        return null;
    }

    public CheckedVideoInfoMapper(IntRef checkedCounter) {
        super(1);
        this.checkedCounter = checkedCounter;
    }

    public final IntRef checkedCounter;
}

/*
 * Maps a list item to its UIVideoInfo while counting favorites into an IntRef shared with the
 * caller, who reads the total afterwards.
 */
package app.video.edit;

import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class VideoInfoExtractor extends Lambda<UIVideoInfo> implements Function1<Object, UIVideoInfo> {
    /**
     * Owned by the caller and raised on matching calls, so reusing it across runs keeps adding to
     * the same total.
     */
    public final Ref.IntRef $matchCount;

    public VideoInfoExtractor(Ref.IntRef matchCount) {
        super(1);
        this.$matchCount = matchCount;
    }

    @Override
    public final UIVideoInfo invoke(Object item) {
        // Other item types and entries without info map to null; for example, for a favorite
        // video, another object and a plain video it returns info, null, info and adds 1 to the
        // count.
        if (item instanceof UIDateVideo) {
            UIDateVideo video = (UIDateVideo) item;
            if (video.getVideoInfo() != null) {
                UIVideoInfo videoInfo = video.getVideoInfo();
                // Counts the videos whose collection flag is set
                if (Boolean.TRUE.equals(videoInfo != null ? videoInfo.isCollection() : null)) {
                    this.$matchCount.element++;
                }
                return video.getVideoInfo();
            }
        }
        return null;
    }
}

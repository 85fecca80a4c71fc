/*
 * Gives VideoDateGrouper a video's play time as its date key; a missing play time gives 0 instead
 * of the current time.
 */
package app.video.edit;

import app.billing.VideoDateGrouper;

import com.galrifen.player.bean.ui.UIVideoInfo;

public final class ZeroDefaultTimeKey implements VideoDateGrouper.DateExtractor {
    public static final ZeroDefaultTimeKey INSTANCE = new ZeroDefaultTimeKey();

    @Override
    public long getTime(UIVideoInfo info) {
        // Unlike the other extractors, info must not be null here, since it is dereferenced
        // directly.
        Long playTime = info.getPlayTime();
        return playTime != null ? playTime.longValue() : 0;
    }
}

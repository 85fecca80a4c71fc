/*
 * Gives VideoDateGrouper a video's play time in epoch milliseconds as its date key; a null info or
 * missing play time falls back to the current time.
 */
package app.video.edit;

import app.billing.VideoDateGrouper;

import com.galrifen.player.bean.ui.UIVideoInfo;

public final class NowDefaultTimeKey implements VideoDateGrouper.DateExtractor {
    public static final NowDefaultTimeKey INSTANCE = new NowDefaultTimeKey();

    @Override
    public long getTime(UIVideoInfo info) {
        Long playTime = info != null ? info.getPlayTime() : null;
        if (playTime != null) {
            return playTime.longValue();
        }
        return System.currentTimeMillis();
    }
}

/*
 * Gives VideoDateGrouper the time to group a video by: its collection time in epoch milliseconds,
 * or the current time when there is none.
 */
package app.video.edit;

import app.billing.VideoDateGrouper;

import com.galrifen.player.bean.ui.UIVideoInfo;

public final class CollectionTimeKey implements VideoDateGrouper.DateExtractor {
    public static final CollectionTimeKey INSTANCE = new CollectionTimeKey();

    @Override
    public long getTime(UIVideoInfo info) {
        // A null info falls back to now too, so such videos land in today's group.
        Long collectionTime = info != null ? info.getCollectionTime() : null;
        if (collectionTime != null) {
            return collectionTime.longValue();
        }
        return System.currentTimeMillis();
    }
}

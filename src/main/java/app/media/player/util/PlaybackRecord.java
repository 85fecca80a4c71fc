/*
 * Holds a playback record built in two steps. PlaybackRecordBuilder collects title, category,
 * source, start time, duration and extras through chained setters. build() then hands the builder
 * to DefaultPlaybackRecord, whose constructor copies each value out through the builder's static
 * getters. The base class carries no state; the fields live only on DefaultPlaybackRecord.
 */
package app.media.player.util;

import java.util.HashMap;

public class PlaybackRecord {
    public static class DefaultPlaybackRecord extends PlaybackRecord {

        public String title;

        public String category;

        public long startTime;

        public long duration;

        public String source;

        public HashMap<String, String> extras;

        /**
         * Values are copied field by field at build time, so later setter calls on the same
         * builder do not reach this record. The extras map is the same object, not a copy, so
         * changes to it are shared.
         */
        public DefaultPlaybackRecord(PlaybackRecordBuilder builder) {
            this.title = PlaybackRecordBuilder.getTitle(builder);
            this.category = PlaybackRecordBuilder.getCategory(builder);
            this.startTime = PlaybackRecordBuilder.getStartTime(builder);
            this.duration = PlaybackRecordBuilder.getDuration(builder);
            this.source = PlaybackRecordBuilder.getSource(builder);
            // No builder setter writes extras, so it is null unless the builder's public field was
            // assigned directly.
            this.extras = PlaybackRecordBuilder.getExtras(builder);
        }
    }

    public final static class PlaybackRecordBuilder {

        public String title, category, source;
        /**
         * Unset times stay 0 and unset strings stay null.
         */
        public long startTime, duration;
        public HashMap<String, String> extras;

        public static String getTitle(PlaybackRecordBuilder builder) {
            return builder.title;
        }

        public static String getCategory(PlaybackRecordBuilder builder) {
            return builder.category;
        }

        public static long getStartTime(PlaybackRecordBuilder builder) {
            return builder.startTime;
        }

        public static long getDuration(PlaybackRecordBuilder builder) {
            return builder.duration;
        }

        public static String getSource(PlaybackRecordBuilder builder) {
            return builder.source;
        }

        /**
         * Returns a raw HashMap, which the constructor assigns to HashMap<String, String> without
         * a type check.
         */
        public static HashMap getExtras(PlaybackRecordBuilder builder) {
            return builder.extras;
        }

        public PlaybackRecordBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public PlaybackRecordBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public PlaybackRecordBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PlaybackRecordBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public PlaybackRecordBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public PlaybackRecord build() {
            return new DefaultPlaybackRecord(this);
        }
    }
}

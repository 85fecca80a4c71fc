/*
 * Immutable, player-independent description of one media format, built from an ExoPlayer Format
 * plus labels from an optional PlaybackSession. fromFormat does the mapping: it reads the Format's
 * fields, replaces absent session values with empty strings, and passes everything to the
 * constructor. The constructor stores each value as given, except that it normalizes the pixel
 * ratio.
 */
package app.media.info;

import app.common.media.session.PlaybackSession;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

public class FormatInfo {
    public final String id, label, mimeType;
    public final long durationUs, startTimeUs, endTimeUs;
    public final String codecs, containerMimeType;
    public final int bitrate, maxBitrate;
    public final int width, height, rotationDegrees;
    public final float frameRate, pixelRatio;
    public final ColorInfoSnapshot colorInfo;
    /**
     * These audio values are copied from the Format without any checks, so they keep whatever
     * unset markers the Format carries.
     */
    public final int channelCount, sampleRate, pcmEncoding;
    public final String language;
    public final long subsampleOffsetUs;
    public final String metadataLabel, mediaTitle;

    /**
     * Parameter order differs from field declaration order in one place: frameRate comes before
     * rotationDegrees. A caller that follows the field list would pass them swapped.
     */
    public FormatInfo(String id, String label, String mimeType,
                      long durationUs, long startTimeUs, long endTimeUs,
                      String codecs, String containerMimeType, int bitrate, int maxBitrate,
                      int width, int height, float frameRate, int rotationDegrees, float pixelRatio,
                      ColorInfoSnapshot colorInfo,
                      int channelCount, int sampleRate, int pcmEncoding, String language,
                      long subsampleOffsetUs,
                      String metadataLabel, String mediaTitle) {
        this.id = id;
        this.label = label;
        this.mimeType = mimeType;
        this.durationUs = durationUs;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.codecs = codecs;
        this.containerMimeType = containerMimeType;
        this.bitrate = bitrate;
        this.maxBitrate = maxBitrate;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.rotationDegrees = rotationDegrees;
        // Only a ratio of exactly -1.0 is replaced, and it becomes 1. For example, -1.0 is stored
        // as 1.0 while 1.333 stays 1.333, and any other negative value passes through unchanged.
        this.pixelRatio = pixelRatio == -1.0F ? 1 : pixelRatio;
        this.colorInfo = colorInfo;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.pcmEncoding = pcmEncoding;
        this.language = language;
        this.subsampleOffsetUs = subsampleOffsetUs;
        this.metadataLabel = metadataLabel;
        this.mediaTitle = mediaTitle;
    }

    /**
     * A null format returns null. Besides direct copies, sampleMimeType becomes mimeType,
     * peakBitrate becomes maxBitrate and pixelWidthHeightRatio becomes pixelRatio.
     */
    public static FormatInfo fromFormat(Format format, PlaybackSession session) {
        if (format == null)
            return null;
        // Both labels default to empty strings rather than null when there is no session.
        String metadataLabel = "";
        String mediaTitle = "";
        if (session != null) {
            // Each getter is read once for the null check and again for the value, and a null
            // result becomes "".
            metadataLabel = session.getMetadataLabel() != null ? session.getMetadataLabel() : "";
            mediaTitle = session.getMediaTitle() != null ? session.getMediaTitle() : "";
        }
        // Argument order must match the constructor exactly. Many neighbouring parameters share a
        // type, so a swapped pair would still compile and silently mix up fields.
        // Stock ExoPlayer keeps no container duration or sample offsets on a Format, so those
        // three stay unset.
        return new FormatInfo(format.id, format.label, format.sampleMimeType,
                C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET,
                format.codecs, format.containerMimeType, format.bitrate, format.peakBitrate,
                format.width, format.height, format.frameRate, format.rotationDegrees, format.pixelWidthHeightRatio,
                ColorInfoSnapshot.fromColorInfo(format.colorInfo),
                format.channelCount, format.sampleRate, format.pcmEncoding, format.language,
                format.subsampleOffsetUs,
                metadataLabel, mediaTitle);
    }
}

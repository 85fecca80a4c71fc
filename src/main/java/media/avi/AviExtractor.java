/*
 * Parses AVI files for ExoPlayer: sniff checks the RIFF and AVI signature, then read drives a
 * four-step state machine through the avih main header, the stream lists, the movi list with its
 * idx1 index, and finally the chunks inside movi. The stream lists declare a video track and, when
 * channel count and sample rate are positive, an MPEG audio track. The idx1 video entries become
 * shared arrays in sampleIndex holding file offsets, sizes, times and key-frame flags, which back
 * the ChunkIndex seek map, getSeekPoints, getMetadata and the key-frame search used by seek.
 * Sample times come from a running clock, currentTimeUs, advanced by microSecPerFrame per video
 * chunk, which seek resets and readSamples follows. A movi list or index reaching past the known
 * input length switches to unseekable playback straight from the chunks.
 */
package media.avi;

import media.avi.c_2;
import media.avi.d_2;
import media.avi.e_2;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.ixnobex.library.player.local.exo.FileDataSourceX;

import java.io.EOFException;
import java.nio.charset.Charset;

public class AviExtractor implements Extractor, SeekMap {
    /**
     * Compared with the second byte of a chunk tag; getIntegerCodeForString packs "2" into its
     * character code, so only audio chunks whose second tag character sorts below '2' reach the
     * audio track.
     */
    public static final int maxStreamId = Util.getIntegerCodeForString("2");
    /**
     * Chunk type tags packed big-endian from two characters, matched against the last two bytes of
     * a chunk id read with readShort; dc and db mark video chunks, wb audio chunks.
     */
    public static final int chunkTagDc = Util.getIntegerCodeForString("dc");
    public static final int chunkTagDb = Util.getIntegerCodeForString("db");
    public static final int chunkTagWb = Util.getIntegerCodeForString("wb");
    public static final String TAG = "b";
    /**
     * Four-byte scratch buffers, one per parsing stage; readFullyInto and peekFullyInto fill them
     * from byte 0 and rewind them, so each read call on them starts at the first byte.
     */
    public final ParsableByteArray riffScratch = new ParsableByteArray(4);
    public final ParsableByteArray headerScratch = new ParsableByteArray(4);
    public final ParsableByteArray streamScratch = new ParsableByteArray(4);
    public final ParsableByteArray chunkHeaderScratch = new ParsableByteArray(4);
    public final ParsableByteArray indexScratch = new ParsableByteArray(4);
    /**
     * Reused for every delivered chunk; starts at 1 MiB and readChunkData grows it when a chunk is
     * larger.
     */
    public final ParsableByteArray chunkBuffer = new ParsableByteArray(1024 * 1024);
    /**
     * Parsing stage for read: 1 avih header, 2 stream lists, 3 movi list and index, 4 chunk
     * samples; each parse step sets the next value.
     */
    public int state = 1;
    public ExtractorOutput extractorOutput;
    public int streamCount;
    /**
     * Position of the movi tag itself, just after the movi list size; idx1 offsets are added to
     * it, and moviStartPosition + 4 is the first chunk header.
     */
    public long moviStartPosition;
    /**
     * End of the movi list, where idx1 starts; stays 0 when the file is found truncated, which
     * turns off the end check in readSamples.
     */
    public long moviEndPosition;
    /**
     * Filled from idx1 video entries: Geb absolute chunk offsets, Feb chunk sizes, Ieb sample
     * times in microseconds, Zfb buffer flags; all four share one length and one entry order.
     */
    public d_2 sampleIndex;
    /**
     * Frame duration from avih, the fixed step of both the sample clock and the index times.
     */
    public long microSecPerFrame;
    public int totalFrames;
    /**
     * Set by checkTruncated; disables the key-frame search and the index offsets, so seeks target
     * the first chunk instead.
     */
    public boolean isBroken;
    public e_2 videoTrack;
    public c.c.b.b.f.b.a_2 audioTrack;
    public long duration;
    /**
     * Index into sampleIndex chosen by seek, -1 when no key frame was found; read by readSamples
     * while pendingSeek is set.
     */
    public int keyframeIndex;
    /**
     * Set by every seek call and cleared by the first readSamples call after it.
     */
    public boolean pendingSeek;
    /**
     * Holds one 16-byte idx1 entry, and is also reused by skipListUntil to peek a 16-byte list
     * header.
     */
    public ParsableByteArray indexEntryScratch;
    /**
     * Running presentation time of the latest video chunk; audio chunks are stamped with it too.
     */
    public long currentTimeUs;

    public AviExtractor() {
        this.indexEntryScratch = new ParsableByteArray(16);
        this.sampleIndex = new d_2();
    }

    /**
     * Index of the last sample time at or before timeUs; stayInBounds is true, so a time before
     * the first sample gives 0 and a time after the last gives the last index, never -1, which
     * lets getSeekPoints index the arrays directly.
     */
    public final int findSampleIndex(long timeUs) {
        return Util.binarySearchFloor(this.sampleIndex.Ieb, timeUs, true, true);
    }

    /**
     * Walks back from the last sample at or before timeUs to a key-flagged one; returns -1 when
     * the arrays are missing, when timeUs precedes every sample (binarySearchFloor gives -1 with
     * stayInBounds false) or when no earlier key frame exists.
     */
    public final int findKeyframeFloor(long timeUs) {
        if (sampleIndex == null || sampleIndex.Ieb == null || sampleIndex.Zfb == null) {
            return -1;
        }
        for (int index = Util.binarySearchFloor(sampleIndex.Ieb, timeUs, true, false); index >= 0; index--) {
            if ((sampleIndex.Zfb[index] & C.BUFFER_FLAG_KEY_FRAME) != 0) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Mirror of findKeyframeFloor moving forward: binarySearchCeil starts at the first sample at
     * or after timeUs, or at the array length when there is none, in which case the loop never
     * runs and -1 is returned.
     */
    public final int findKeyframeCeiling(long timeUs) {
        if (sampleIndex == null || sampleIndex.Ieb == null || sampleIndex.Zfb == null) {
            return -1;
        }
        for (int index = Util.binarySearchCeil(sampleIndex.Ieb, timeUs, true, false);
             index < sampleIndex.Ieb.length; index++) {
            if ((sampleIndex.Zfb[index] & C.BUFFER_FLAG_KEY_FRAME) != 0) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Prefers the key frame at or before timeUs and falls back to the next one after it; with
     * times 0, 40000, 80000 and only index 2 keyed, a seek to 50000 finds no earlier key frame and
     * picks index 2. The result, possibly -1, goes to keyframeIndex.
     */
    public final void seekToKeyframe(long timeUs) {
        int keyframeFloor = findKeyframeFloor(timeUs);
        if (keyframeFloor == -1) {
            keyframeFloor = findKeyframeCeiling(timeUs);
        }
        this.keyframeIndex = keyframeFloor;
    }

    /**
     * Peeks without consuming: three consecutive 4-byte peeks cover the RIFF tag, the RIFF size
     * and the form type, so the read position stays at the file start for read.
     */
    @Override
    public boolean sniff(ExtractorInput mediaUrlUtils) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException, EOFException,
            InterruptedException {
        String type;
        peekFullyInto(mediaUrlUtils, this.riffScratch, 4);
        type = this.readFourCc(this.riffScratch.data);
        if (!"RIFF".equals(type)) {
            Log.e(TAG, "parse RIFF error=" + type);
            return false;
        }

        peekFullyInto(mediaUrlUtils, this.riffScratch, 4);
        // The RIFF size excludes its own 8-byte tag and size header, hence the + 8; the value is
        // only logged.
        long fileSize = this.riffScratch.readLittleEndianInt() + 8;
        Log.e(TAG, ("pass fileSize=" + fileSize));
        peekFullyInto(mediaUrlUtils, this.riffScratch, 4);
        type = this.readFourCc(this.riffScratch.data);
        // contains accepts any form type holding AVI, whether followed by a space or by another
        // character.
        if (!type.contains("AVI")) {
            Log.e(TAG, "parse signature error=" + type);
            return false;
        }

        Log.e(TAG, "pass signature of AVI--------------------------------------------------");
        return true;
    }

    /**
     * Called by parseStream right after the stream type of a vids stream; reads the rest of strh
     * and the start of strf, declares track 0 with its format, creates videoTrack and sets
     * duration.
     */
    public final void parseVideoTrack(ExtractorInput mediaUrlUtils, int avihSize, int signatureLen)
            throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException, EOFException,
            InterruptedException {
        readFullyInto(mediaUrlUtils, streamScratch, 4);
        String str = readFourCc(streamScratch.data);
        Log.e(TAG, "pass cvid=" + str);
        // Skips the 12 bytes of stream header fields between the handler code and the scale.
        mediaUrlUtils.skipFully(12);

        readFullyInto(mediaUrlUtils, streamScratch, 4);
        int scale = streamScratch.readLittleEndianInt();
        readFullyInto(mediaUrlUtils, streamScratch, 4);
        int rate = streamScratch.readLittleEndianInt();
        Log.e(TAG, ("pass scale=" + scale + "--rate=" + rate));
        mediaUrlUtils.skipFully(4);

        readFullyInto(mediaUrlUtils, streamScratch, 4);
        int streamLen = streamScratch.readLittleEndianInt();
        Log.e(TAG, ("pass streamLen=" + streamLen));
        // 36 bytes of this header are consumed by now counting from its size field (type, handler,
        // 12 skipped, scale, rate, 4 skipped, length), so the rest of avihSize is skipped to reach
        // strf.
        mediaUrlUtils.skipFully(avihSize - 36);

        readFullyInto(mediaUrlUtils, streamScratch, 4);
        String strf = readFourCc(streamScratch.data);
        if (!"strf".equals(strf)) {
            throw new ParserException("Parse stream strf error=" + strf);
        }
        // Skips the strf size field.
        mediaUrlUtils.skipFully(4);

        readFullyInto(mediaUrlUtils, streamScratch, 4);
        int biSize = streamScratch.readLittleEndianInt();
        Log.e(TAG, ("biSize=" + biSize));

        readFullyInto(mediaUrlUtils, streamScratch, 4);
        int biWidth = streamScratch.readLittleEndianInt();
        readFullyInto(mediaUrlUtils, streamScratch, 4);
        int biHeight = streamScratch.readLittleEndianInt();
        Log.e(TAG, ("pass biWidth=" + biWidth + "--biHeight=" + biHeight));
        mediaUrlUtils.skipFully(signatureLen - 88);

        // A handler code rejected by e_2.fc stops parsing with UnsupportedFormatException before
        // any track is declared.
        if (!e_2.fc(str)) {
            throw new PayloadReader.UnsupportedFormatException("don't support mimeType-->" + str);
        }
        String mimeType;
        // H264 maps to the H.264 MIME type; every other accepted handler code is declared as
        // MPEG-4 video.
        if (str.equals("H264")) {
            mimeType = MimeTypes.VIDEO_H264;
        } else {
            mimeType = MimeTypes.VIDEO_MPEG4;
        }
        Log.e(TAG, ("mimeType=" + mimeType));
        TrackOutput trackOutput = this.extractorOutput.track(0, C.TRACK_TYPE_VIDEO);
        // Frame rate is rate / scale, so rate 30000 and scale 1001 give about 29.97 fps; the pixel
        // ratio argument is width / height, for example 1280 / 720 ≈ 1.78.
        trackOutput.format(Format.createVideoSampleFormat(null, mimeType, null, -1,
                -1, biWidth, biHeight, (float) rate / scale, null, -1,
                (biWidth * 1.0F) / biHeight, null));
        this.videoTrack = new e_2(trackOutput, str);
        // Duration is length * scale / rate seconds in microseconds: 1500 frames at scale 1 and
        // rate 25 give 60,000,000 us; the long cast comes first so the product does not overflow
        // int, and a zero rate leaves the duration unknown.
        duration = rate == 0 ? C.TIME_UNSET : ((long) streamLen * scale * 1000000L / rate);
    }

    /**
     * Handles state 4: applies any pending seek, then reads one chunk header and delivers or skips
     * its body. Returns -1 at the end of movi, 1 to hand a seek position back, and 0 after each
     * chunk.
     */
    public final int readSamples(ExtractorInput mediaUrlUtils, PositionHolder ByteReader)
            throws PayloadReader.UnsupportedFormatException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException, EOFException,
            InterruptedException {
        // moviEndPosition is 0 for a truncated file, so this check is off then and reading ends
        // only when a read runs out of input.
        if (moviEndPosition > 0 && mediaUrlUtils.getPosition() >= moviEndPosition) {
            return -1;
        }
        long seekPosition;
        if (this.pendingSeek) {
            this.pendingSeek = false;
            // An out-of-range keyframeIndex, including -1 from seekToKeyframe, returns 1 without
            // putting a new position in the holder.
            if (this.keyframeIndex < 0 || this.keyframeIndex >= totalFrames) {
                return 1;
            }
            // Without usable index offsets the target falls back to the first chunk after the movi
            // tag.
            long seekTargetPosition = !isBroken && sampleIndex.Geb != null ? sampleIndex.Geb[keyframeIndex] : moviStartPosition + 4;
            long bytesRemaining = (seekTargetPosition - mediaUrlUtils.getPosition());
            // Backward or distant targets are handed back to the caller as a seek.
            if (bytesRemaining < 0 || bytesRemaining >= 262144L) {
                seekPosition = seekTargetPosition;
                ByteReader.position = seekPosition;
                return 1;
            }

            // Short forward jumps are read past instead: from position 1,000,000 a target at
            // 1,100,000 skips 100,000 bytes here, while one at 1,300,000 lies above the
            // 262144-byte limit and is returned as a seek. pendingSeek is already cleared, so the
            // call after that seek reads from the target.
            mediaUrlUtils.skipFully((int) bytesRemaining);
        }

        // A chunk id such as 00dc: the first byte is dropped, the second becomes streamId and the
        // last two form chunkType as a big-endian short, matching the packed tag constants.
        readFullyInto(mediaUrlUtils, chunkHeaderScratch, 4);
        chunkHeaderScratch.skipBytes(1);
        int streamId = chunkHeaderScratch.readUnsignedByte();
        int chunkType = chunkHeaderScratch.readShort();
        readFullyInto(mediaUrlUtils, chunkHeaderScratch, 4);
        int chunkSize = chunkHeaderScratch.readLittleEndianInt();

        // Empty chunks carry no data or padding; an empty video chunk still counts as a frame so
        // later times stay aligned with the index.
        if (chunkSize <= 0) {
            Log.e(TAG, ("chunkType=" + chunkType + "--chunkSize=" + chunkSize));
            if (chunkType == chunkTagDb || chunkType == chunkTagDc) {
                currentTimeUs += microSecPerFrame;
            }
            return 0;
        }

        // The clock advances before delivery, so frame k from the start is stamped (k + 1) *
        // microSecPerFrame; after seek sets currentTimeUs to the index time k * microSecPerFrame,
        // frame k read next gets the same stamp.
        if (chunkType == chunkTagDb || chunkType == chunkTagDc) {
            int movePosition = (int) (microSecPerFrame);
            currentTimeUs += movePosition;
            // The returned buffer is the shared chunkBuffer, valid only until the next
            // readChunkData call.
            ParsableByteArray chunkData = readChunkData(mediaUrlUtils, chunkSize);
            videoTrack.a(chunkData, currentTimeUs);
        } else if (chunkType == chunkTagWb && streamId < maxStreamId) {
            // Audio chunks are skipped unread when no audio track was created, as are wb chunks
            // failing the stream check above.
            if (audioTrack != null) {
                ParsableByteArray chunkData = readChunkData(mediaUrlUtils, chunkSize);
                audioTrack.a(chunkData, currentTimeUs);
            } else {
                mediaUrlUtils.skipFully(chunkSize);
            }
        } else {
            // Any other chunk type is skipped by its size.
            mediaUrlUtils.skipFully(chunkSize);
        }

        // Chunks are padded to an even size.
        seekPosition = (long) (chunkSize % 2);
        if (seekPosition == 1) {
            mediaUrlUtils.skipFully(1);
        }
        return 0;
    }

    /**
     * Decodes bytes as UTF-8; the third argument goes to the String constructor as a length, so
     * (data, 8, 4) reads bytes 8 to 11. Null or empty input yields null.
     */
    public final String readString(byte[] div, int startIndex, int endIndex) {
        if (div == null || div.length == 0) {
            return null;
        }

        return new String(div, startIndex, endIndex, Charset.forName("UTF-8"));
    }

    @Override
    public long getDurationUs() {
        return this.duration;
    }

    /**
     * Returns null while any of the four index arrays is null; parseMoviList assigns all four when
     * it reads idx1, and the table built here wraps those same arrays.
     */
    @Override
    public c.c.b.b.h.a_2 getMetadata() {
        if (this.sampleIndex == null || this.sampleIndex.Feb == null || this.sampleIndex.Geb == null
                || this.sampleIndex.Zfb == null || this.sampleIndex.Ieb == null) {
            return null;
        }
        c.c.b.b.h.a_2 seekTable = new c.c.b.b.h.a_2(this.sampleIndex.Geb, this.sampleIndex.Feb, this.sampleIndex.Zfb, this.sampleIndex.Ieb);
        seekTable.Qh(8);
        return seekTable;
    }

    /**
     * State 1: expects the input at the file start, skips the RIFF header and reads the avih
     * fields it keeps, then moves to state 2. Returns true or throws.
     */
    public final boolean parseAviHeader(ExtractorInput mediaUrlUtils)
            throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException, EOFException,
            InterruptedException {
        // 12 bytes: RIFF tag, RIFF size and form type, already checked by sniff.
        mediaUrlUtils.skipFully(12);

        readFullyInto(mediaUrlUtils, headerScratch, 4);
        String listTag = readFourCc(headerScratch.data);
        if (!"LIST".equals(listTag)) {
            throw new ParserException("Parse header listTag error=" + listTag);
        }
        // Skips the hdrl list size.
        mediaUrlUtils.skipFully(4);

        readFullyInto(mediaUrlUtils, headerScratch, 4);
        String hdrlTag = readFourCc(headerScratch.data);
        if (!"hdrl".equals(hdrlTag)) {
            throw new ParserException("Parse header hdrl error=" + hdrlTag);
        }

        readFullyInto(mediaUrlUtils, headerScratch, 4);
        String avihTag = readFourCc(headerScratch.data);
        if (!"avih".equals(avihTag)) {
            throw new ParserException("Parse header avih error=" + avihTag);
        }
        // Skips the avih chunk size; the reads below follow the fixed avih field layout.
        mediaUrlUtils.skipFully(4);

        readFullyInto(mediaUrlUtils, headerScratch, 4);
        this.microSecPerFrame = headerScratch.readLittleEndianInt();
        Log.e(TAG, ("pass microSecPerFrame=" + microSecPerFrame));
        // Skips the three avih fields between frame duration and total frames.
        mediaUrlUtils.skipFully(12);

        readFullyInto(mediaUrlUtils, headerScratch, 4);
        this.totalFrames = headerScratch.readLittleEndianInt();
        Log.e(TAG, ("pass totalFrames=" + totalFrames));
        // Skips the avih field between total frames and stream count.
        mediaUrlUtils.skipFully(4);

        readFullyInto(mediaUrlUtils, headerScratch, 4);
        this.streamCount = headerScratch.readLittleEndianInt();
        Log.e(TAG, ("pass numOfStream=" + streamCount));

        readFullyInto(mediaUrlUtils, headerScratch, 4);
        int suggestedBufferSize = headerScratch.readLittleEndianInt();
        Log.e(TAG, ("pass suggestedBufferSize=" + suggestedBufferSize));

        readFullyInto(mediaUrlUtils, headerScratch, 4);
        int biWidth = headerScratch.readLittleEndianInt();
        readFullyInto(mediaUrlUtils, headerScratch, 4);
        int biHeight = headerScratch.readLittleEndianInt();
        Log.e(TAG, ("pass width=" + biWidth + "--height=" + biHeight));
        // Skips the 16 reserved bytes ending avih, leaving the input at the first stream list.
        mediaUrlUtils.skipFully(16);
        Log.e(TAG, "pass HeaderInfo--------------------------------------------------------");
        state = 2;
        return true;
    }

    /**
     * State 3: finds the movi list, skips its body to reach idx1, and turns the video entries of
     * idx1 into sampleIndex and a ChunkIndex seek map. Returns true when done or when
     * checkTruncated ends parsing early; a tag other than idx1 after movi throws.
     */
    public final boolean parseMoviList(ExtractorInput mediaUrlUtils)
            throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException, EOFException,
            InterruptedException {
        String fourCc = null;
        readFullyInto(mediaUrlUtils, chunkHeaderScratch, 4);
        fourCc = readFourCc(chunkHeaderScratch.data);

        // Lists between the stream lists and movi are passed by scanning forward 4 bytes at a time
        // until a LIST tag; running out of input throws EOFException.
        while (!"LIST".equals(fourCc)) {
            readFullyInto(mediaUrlUtils, chunkHeaderScratch, 4);
            fourCc = readFourCc(chunkHeaderScratch.data);
        }

        readFullyInto(mediaUrlUtils, chunkHeaderScratch, 4);
        int size = chunkHeaderScratch.readLittleEndianInt();
        // Taken after the size field, so it points at the movi tag that the size also counts.
        moviStartPosition = mediaUrlUtils.getPosition();

        readFullyInto(mediaUrlUtils, chunkHeaderScratch, 4);
        String movieTag = readFourCc(chunkHeaderScratch.data);
        if (!"movi".equals(movieTag)) {
            throw new ParserException("Parse movie movieTag error=" + movieTag);
        }
        // The size covers the movi tag and every chunk, so this is the end of the movi list.
        long movieEndPos = moviStartPosition + size;
        if (checkTruncated(mediaUrlUtils.getLength(), movieEndPos, "movie")) {
            return true;
        }

        // The movi tag is already read, so size - 4 bytes remain.
        mediaUrlUtils.skipFully(size - 4);
        moviEndPosition = mediaUrlUtils.getPosition();

        readFullyInto(mediaUrlUtils, this.indexScratch, 4);
        String str3 = readFourCc(this.indexScratch.data);
        if ("idx1".equals(str3)) {
            readFullyInto(mediaUrlUtils, indexScratch, 4);
            int indexLen = indexScratch.readLittleEndianInt();
            long indexEndPos = mediaUrlUtils.getPosition() + indexLen;
            if (checkTruncated(mediaUrlUtils.getLength(), indexEndPos, "index")) {
                return true;
            }
            // One slot per expected video entry, capped by both the frame count and the number of
            // 16-byte entries: 1000 frames with a 32000-byte index (2000 entries, audio included)
            // gives 1000 slots; negative counts give 0.
            int entryCapacity = (int) Math.min(Math.max(totalFrames, 0), Math.max(indexLen, 0) / 16);
            sampleIndex.Geb = new long[entryCapacity];
            sampleIndex.Feb = new int[entryCapacity];
            sampleIndex.Ieb = new long[entryCapacity];
            long[] chunkDurations = new long[entryCapacity];
            sampleIndex.Zfb = new int[entryCapacity];
            int bytesHasRead = 0;
            int index = 0;

            // bytesHasRead grows by 16 before either continue, so skipped entries still advance
            // the loop toward indexLen.
            while (bytesHasRead < indexLen) {
                readFullyInto(mediaUrlUtils, indexEntryScratch, 16);
                // Entry layout: 4-byte chunk id of which only the last two bytes are kept as the
                // type, flags of which only the low byte is read, offset from the movi tag, and
                // chunk size.
                indexEntryScratch.skipBytes(2);
                int chunkType = indexEntryScratch.readShort();
                int flags = indexEntryScratch.readUnsignedByte();
                indexEntryScratch.skipBytes(3);
                int offset = indexEntryScratch.readLittleEndianInt();
                int chunkSize = indexEntryScratch.readLittleEndianInt();

                bytesHasRead += 16;
                // Audio and other entries are consumed but not indexed, and video entries beyond
                // entryCapacity are dropped.
                if (chunkType != chunkTagDb && chunkType != chunkTagDc) {
                    continue;
                }
                if (index >= entryCapacity) {
                    continue;
                }

                sampleIndex.Feb[index] = chunkSize;
                sampleIndex.Geb[index] = moviStartPosition + offset;
                // Times come from entry order, not from the file: with 40000 us per frame, entry
                // 25 gets 1,000,000 us; every entry gets the same duration.
                sampleIndex.Ieb[index] = (index * microSecPerFrame);
                chunkDurations[index] = microSecPerFrame;
                // 0x10 marks a key frame in an idx1 entry.
                sampleIndex.Zfb[index] = ((flags & 0x10) > 0 ? C.BUFFER_FLAG_KEY_FRAME : 0);
                index += 1;
            }

            if (extractorOutput != null) {
                extractorOutput.seekMap(new ChunkIndex(sampleIndex.Feb, sampleIndex.Geb,
                        chunkDurations, sampleIndex.Ieb));
            }

            Log.e(TAG, ("bytesHasRead=" + bytesHasRead + "--indexLen=" + indexLen));
            Log.e(TAG, "pass indexInfo---------------------------------------------------------");
            state = 4;
            return true;
        }

        // Reached only when the tag after the movi list is not idx1.
        throw new ParserException("Parse index indexLIST error=" + str3);
    }

    /**
     * Parses one stream list and hands its remaining fields to the video or audio parser by stream
     * type, compared ignoring case; any other type reads nothing further here.
     */
    public final void parseStream(ExtractorInput mediaUrlUtils)
            throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException, EOFException,
            InterruptedException {
        c_2 streamHeader = parseStreamHeader(mediaUrlUtils);

        if ("vids".equalsIgnoreCase(streamHeader.getStreamType())) {
            parseVideoTrack(mediaUrlUtils, streamHeader.tR(), streamHeader.sR());
        } else if ("auds".equalsIgnoreCase(streamHeader.getStreamType())) {
            parseAudioTrack(mediaUrlUtils, streamHeader.tR(), streamHeader.sR());
        }
    }

    /**
     * Reads the LIST, strl and strh framing of one stream up to its stream type. Going by the
     * reads, the values named scale and rate are the LIST size and the strh size, passed to kh and
     * lh.
     */
    public final c_2 parseStreamHeader(ExtractorInput mediaUrlUtils)
            throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException, EOFException,
            InterruptedException {
        c_2 streamHeader = new c_2();

        readFullyInto(mediaUrlUtils, streamScratch, 4);
        String videoLISTTag = readFourCc(streamScratch.data);
        if (!"LIST".equals(videoLISTTag)) {
            throw new ParserException("Parse stream videoLISTTag error=" + videoLISTTag);
        }

        readFullyInto(mediaUrlUtils, streamScratch, 4);
        int scale = streamScratch.readLittleEndianInt();
        readFullyInto(mediaUrlUtils, streamScratch, 4);
        String strl = readFourCc(streamScratch.data);
        if (!"strl".equals(strl)) {
            throw new ParserException("Parse stream strl error=" + strl);
        }

        readFullyInto(mediaUrlUtils, streamScratch, 4);
        String strh = readFourCc(streamScratch.data);
        if (!"strh".equals(strh)) {
            throw new ParserException("Parse stream strh error=" + strh);
        }

        readFullyInto(mediaUrlUtils, streamScratch, 4);
        int rate = streamScratch.readLittleEndianInt();
        readFullyInto(mediaUrlUtils, streamScratch, 4);
        String streamType = readFourCc(streamScratch.data);

        streamHeader.kh(scale);
        streamHeader.lh(rate);
        streamHeader.dc(streamType);
        return streamHeader;
    }

    /**
     * State 2: parses the first stream list, and the second when avih declares two or more, then
     * passes optional chunks, extra stream lists and the odml and INFO lists, and tells the output
     * all tracks are declared. Throws when avih declares no stream.
     */
    public final boolean parseStreamInfo(ExtractorInput mediaUrlUtils)
            throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException, EOFException,
            InterruptedException {
        if (streamCount <= 0) {
            throw new ParserException("No any available stream=" + streamCount);
        }

        parseStream(mediaUrlUtils);
        if (streamCount >= 2) {
            parseStream(mediaUrlUtils);
        }

        peekFullyInto(mediaUrlUtils, streamScratch, 4);
        String str2 = readFourCc(streamScratch.data);
        // Optional chunks are only peeked to test their tag, then consumed: 4-byte tag, 4-byte
        // size and the body rounded up to even, so a size of 1023 skips 1024 bytes.
        while (str2.equalsIgnoreCase("JUNK") || str2.equalsIgnoreCase("vprp")
                || str2.equalsIgnoreCase("strd") || str2.equalsIgnoreCase("strn")) {
            Log.e(TAG, ("skip-->" + str2));
            mediaUrlUtils.skipFully(4);
            readFullyInto(mediaUrlUtils, streamScratch, 4);
            int junkSize = streamScratch.readLittleEndianInt();
            junkSize = junkSize % 2 == 1 ? junkSize + 1 : junkSize;
            mediaUrlUtils.skipFully(junkSize);
            peekFullyInto(mediaUrlUtils, streamScratch, 4);
            str2 = readFourCc(streamScratch.data);
        }

        // A third and fourth stream list are skipped whole; stream counts above 4 skip none here.
        if (streamCount == 3) {
            skipOtherStream(mediaUrlUtils);
        } else if (streamCount == 4) {
            skipOtherStream(mediaUrlUtils);
            skipOtherStream(mediaUrlUtils);
        }

        // Each call examines only the next list, so odml is skipped only when it comes before
        // INFO.
        skipListUntil(mediaUrlUtils, "odml");
        skipListUntil(mediaUrlUtils, "INFO");
        this.extractorOutput.endTracks();

        Log.e(TAG, "pass streamInfo--------------------------------------------------------");
        state = 3;
        return true;
    }

    /**
     * Skips one whole LIST by its declared size, with no padding byte added; any other tag throws.
     */
    public final void skipOtherStream(ExtractorInput mediaUrlUtils)
            throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException, EOFException,
            InterruptedException {
        readFullyInto(mediaUrlUtils, this.streamScratch, 4);
        String str = readFourCc(this.streamScratch.data);
        if ("LIST".equals(str)) {
            readFullyInto(mediaUrlUtils, this.streamScratch, 4);
            mediaUrlUtils.skipFully(this.streamScratch.readLittleEndianInt());
        } else {
            throw new ParserException("Parse other stream LIST error=" + str);
        }
    }

    /**
     * Offers the index sample at or before timeUs, plus the next one when that sample is earlier
     * than timeUs and not the last counted; with 40000 us frames, 1,010,000 gives samples 25 and
     * 26 at 1,000,000 and 1,040,000. Without index arrays the only point is time 0 at position 0.
     */
    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        int sampleNum = totalFrames;
        if (sampleIndex == null || sampleIndex.Ieb == null || sampleIndex.Geb == null
                || sampleIndex.Ieb.length == 0 || sampleIndex.Geb.length < sampleIndex.Ieb.length) {
            return new SeekMap.SeekPoints(new SeekPoint(0, 0));
        }
        // Caps the last usable sample by the avih frame count as well as the array length.
        sampleNum = Math.min(sampleNum, sampleIndex.Ieb.length);

        int sampleIndex = findSampleIndex(timeUs);
        SeekPoint firstSeekPoint = new SeekPoint(this.sampleIndex.Ieb[sampleIndex],
                this.sampleIndex.Geb[sampleIndex]);

        if (firstSeekPoint.timeUs >= timeUs ||
                sampleIndex == sampleNum - 1) {
            return new SeekMap.SeekPoints(firstSeekPoint);
        } else {
            SeekPoint secondSeekPoint = new SeekPoint(this.sampleIndex.Ieb[sampleIndex + 1],
                    this.sampleIndex.Geb[sampleIndex + 1]);
            return new SeekMap.SeekPoints(firstSeekPoint, secondSeekPoint);
        }
    }

    /**
     * Always true; for a truncated file readSamples targets the first movi chunk instead of an
     * index offset.
     */
    @Override
    public boolean isSeekable() {
        return true;
    }

    /**
     * Must run before read, since the parsers declare tracks, seek maps and endTracks on this
     * output.
     */
    @Override
    public void init(ExtractorOutput requestTimerTask) {
        this.extractorOutput = requestTimerTask;
    }

    /**
     * Runs parse steps in order within one call until a step asks for a seek or samples are
     * reached; in state 4 each call reads one chunk. Return values follow Extractor: 0 continue, 1
     * seek to the holder position, -1 end of input.
     */
    @Override
    public int read(ExtractorInput mediaUrlUtils, PositionHolder ByteReader)
            throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException, EOFException,
            InterruptedException {
        while (true) {
            // No step sets a state above 4; such a state returns 0 without reading.
            if (state > 4) {
                return 0;
            }
            switch (state) {
                case 1 :
                    if (!parseAviHeader(mediaUrlUtils)) {
                        return -1;
                    }
                    break;
                case 2 :
                    if (!parseStreamInfo(mediaUrlUtils)) {
                        return -1;
                    }
                    break;
                case 3 :
                    // Returns 1 once the index is parsed or the file found truncated, so the
                    // caller repositions before samples are read.
                    if (parseMoviList(mediaUrlUtils)) {
                        return 1;
                    }
                    break;
                case 4 :
                    return readSamples(mediaUrlUtils, ByteReader);
                default:
                    throw new IllegalStateException("no such state to read in AviExtractor...");
            }
        }
    }

    /**
     * Only records the target, and the position argument is only logged. In state 4 the clock is
     * set to timeUs, or to the chosen key frame's time when the index is usable; readSamples
     * performs the move once it sees pendingSeek.
     */
    @Override
    public void seek(long position, long timeUs) {
        Log.e(TAG, ("seek position=" + position + "--timeUs=" + timeUs));
        if (this.state == 4) {
            this.currentTimeUs = timeUs;
            if (!this.isBroken) {
                seekToKeyframe(timeUs);
                if (this.keyframeIndex >= 0) {
                    // Aligns the clock with the key frame so frames after the seek get the same
                    // stamps as in playback from the start.
                    this.currentTimeUs = this.sampleIndex.Ieb[this.keyframeIndex];
                }
            }
        }
        this.pendingSeek = true;
    }

    /**
     * Reads the rest of an auds strh and its strf, declaring track 1 as MPEG audio only when
     * channel count and sample rate are both positive; otherwise audioTrack stays null and
     * readSamples skips audio chunks.
     */
    public final void parseAudioTrack(ExtractorInput mediaUrlUtils, int avihSize, int signatureLen)
            throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException, EOFException,
            InterruptedException {
        readFullyInto(mediaUrlUtils, this.streamScratch, 4);
        // The handler code is turned into hex only for logging.
        String audioCvid = this.bytesToHex(this.streamScratch.data);
        Log.e(TAG, ("pass audioCvid=" + audioCvid));
        mediaUrlUtils.skipFully(12);

        int audioRate;
        int audioScale;
        readFullyInto(mediaUrlUtils, this.streamScratch, 4);
        audioScale = this.streamScratch.readLittleEndianInt();
        readFullyInto(mediaUrlUtils, this.streamScratch, 4);
        audioRate = this.streamScratch.readLittleEndianInt();
        Log.e(TAG, ("pass audioScale=" + audioScale + "--audioRate=" + audioRate));

        // Two 4-byte fields are skipped, bringing the count since the strh size to 36 as in
        // parseVideoTrack, and the rest of avihSize follows.
        mediaUrlUtils.skipFully(4 * 2);
        mediaUrlUtils.skipFully(avihSize - 36);

        readFullyInto(mediaUrlUtils, this.streamScratch, 4);
        audioCvid = this.readFourCc(this.streamScratch.data);
        if (!"strf".equals(audioCvid)) {
            throw new ParserException("Parse stream audioStrf error=" + audioCvid);
        }
        // Skips the 4-byte strf size and the 2-byte format tag, which is not checked.
        mediaUrlUtils.skipFully(6);

        // Reads 2 bytes into the 4-byte scratch array; readLittleEndianShort uses only those.
        readFullyInto(mediaUrlUtils, this.streamScratch, 2);
        int channelCount = this.streamScratch.readLittleEndianShort();
        Log.e(TAG, ("pass channelCount=" + channelCount));

        readFullyInto(mediaUrlUtils, this.streamScratch, 4);
        int sampleRate = this.streamScratch.readLittleEndianInt();
        Log.e(TAG, ("pass sampleRate=" + sampleRate));
        // Skips 8 bytes after the sample rate, then signatureLen - 92, four more than the video
        // path subtracts since the audio strf fields read here span four more bytes.
        mediaUrlUtils.skipFully(4 * 2);
        mediaUrlUtils.skipFully(signatureLen - 92);
        if (channelCount > 0 && sampleRate > 0) {
            TrackOutput trackOutput = this.extractorOutput.track(1, C.TRACK_TYPE_AUDIO);
            trackOutput.format(Format.createAudioSampleFormat(null, MimeTypes.AUDIO_MPEG, null,
                    -1, -1, channelCount, sampleRate, null, null, 0, null));
            // Audio samples are later stamped with the video clock in readSamples.
            audioTrack = new c.c.b.b.f.b.a_2(trackOutput);
        }
    }

    @Override
    public void release() {

    }

    /**
     * Formats each byte as two lowercase hex digits, for example 10 as 0a; rejects null or empty
     * input with IllegalArgumentException.
     */
    public final String bytesToHex(byte[] input) {
        if (null == input || input.length < 1) {
            throw new IllegalArgumentException("this byteArray must not be null or empty");
        }

        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < input.length; index++) {
            int value = input[index] & 0XFF;
            if (value < 0X10) {
                builder.append("0");
            }

            builder.append(Integer.toHexString(value));
        }
        return builder.toString().toLowerCase();
    }

    /**
     * Decodes the whole array as UTF-8, so 4-byte scratch arrays give a four-character tag; null
     * or empty input returns null, which the equals checks treat as a mismatch.
     */
    public final String readFourCc(byte[] input) {
        if (null == input || input.length == 0) {
            return null;
        }

        return new String(input, Charset.forName("UTF-8"));
    }

    /**
     * Reads exactly len bytes into the front of the buffer's array and rewinds it; len must not
     * exceed the array size. With a null input or buffer it returns silently and the buffer keeps
     * its previous bytes.
     */
    public final void readFullyInto(ExtractorInput mediaUrlUtils, ParsableByteArray buffer, int len)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            FileDataSourceX.FileDataSourceException, EOFException, InterruptedException {
        if (null == mediaUrlUtils || null == buffer) {
            return;
        }

        mediaUrlUtils.readFully(buffer.data, 0, len);
        buffer.setPosition(0);
    }

    /**
     * Returns chunkBuffer holding exactly chunkSize bytes from position 0; earlier contents are
     * overwritten, so a caller must finish with one chunk before the next read.
     */
    public final ParsableByteArray readChunkData(ExtractorInput mediaUrlUtils, int chunkSize)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            FileDataSourceX.FileDataSourceException, EOFException, InterruptedException {
        if (chunkSize > this.chunkBuffer.capacity()) {
            // Growth is at least double: from 1 MiB a 1.5 MiB chunk allocates 2 MiB, while a 3 MiB
            // chunk allocates 3 MiB.
            this.chunkBuffer.reset(new byte[Math.max(this.chunkBuffer.capacity() * 2, chunkSize)], 0);
        } else {
            this.chunkBuffer.setPosition(0);
        }

        // The limit equals chunkSize so bytesLeft covers only this chunk, not stale bytes from a
        // larger earlier one.
        this.chunkBuffer.setLimit(chunkSize);
        mediaUrlUtils.readFully(this.chunkBuffer.data, 0, chunkSize);
        return this.chunkBuffer;
    }

    /**
     * Like readFullyInto but only peeks, so consecutive calls walk forward from the peek position
     * while the read position stays put.
     */
    public final void peekFullyInto(ExtractorInput mediaUrlUtils, ParsableByteArray buffer, int len)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            FileDataSourceX.FileDataSourceException, EOFException, InterruptedException {
        if (null == mediaUrlUtils || null == buffer) {
            return;
        }

        mediaUrlUtils.peekFully(buffer.data, 0, len);
        buffer.setPosition(0);
    }

    /**
     * Skips the next list when it is a LIST whose type matches type, ignoring case; otherwise
     * nothing is consumed. Only one list is examined per call.
     */
    public final void skipListUntil(ExtractorInput mediaUrlUtils, String type)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            FileDataSourceX.FileDataSourceException, EOFException, InterruptedException {
        // Peeking restarts at the read position so earlier peeks do not shift the examined bytes.
        mediaUrlUtils.resetPeekPosition();
        peekFullyInto(mediaUrlUtils, this.indexEntryScratch, 16);
        if ("LIST".equals(readString(this.indexEntryScratch.data, 0, 4))) {
            this.indexEntryScratch.skipBytes(4);
            int len = this.indexEntryScratch.readLittleEndianInt();
            // Bytes 8 to 11 are the list type, after the LIST tag and the size read just above.
            String tempTag = readString(this.indexEntryScratch.data, 8, 4);
            Log.e(TAG, ("tempTag=" + tempTag));
            if (type.equalsIgnoreCase(tempTag)) {
                // Skips the 8-byte tag and size plus the size rounded up to even: a size of 101
                // skips 110 bytes.
                mediaUrlUtils.skipFully(8 + (len % 2 == 1 ? len + 1 : len));
            }
        }
    }

    // A file shorter than its declared chunk is played unseekable, straight from the samples.
    public final boolean checkTruncated(long length, long posHalfway, String msg) {
        // An unknown length never counts as truncated; otherwise the output gets an unseekable map
        // with the video duration, and state 4 lets reading start at once while callers return
        // true.
        if (length != C.LENGTH_UNSET && length < posHalfway) {
            Log.e(TAG, "is broken " + msg);
            extractorOutput.seekMap(new SeekMap.Unseekable(duration));
            isBroken = true;
            state = 4;
            return true;
        }
        return false;
    }


}

/*
 * Tracks one playback's timing and buffering as the player reports events, then copies it out or
 * sends it as an analytics event. onPrepare stamps prepareTime. onTransferStart, onPrepared and
 * onRenderedFirstFrame measure their costs in milliseconds from that stamp, so onPrepare must run
 * first. onSeekTo records lastSeekPosition, which onBufferingStart uses to classify a stall as
 * auto or manual; onBufferingEnd adds the stall's duration to the matching counters and clears the
 * seek. reset zeroes the fields for reuse, getStats takes a snapshot, and reportPlayerSwitch sends
 * the fields along with the player's format details.
 */
package player.stats;

import android.content.Context;
import android.util.Pair;

import app.media.info.FormatInfo;
import app.util.Logger;
import app.util.EncryptInfo;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.core.feature.player.config.PlayerConfig;
import app.media.metadata.MediaMetadata;
import app.media.player.util.PlayReporter;
import app.media.player.util.PlayerManager;
import app.media.player.util.MediaUrlUtils;

public class PlaybackStatsCollector {
    public static final String TAG = "QT_" + PlaybackStatsCollector.class.getSimpleName();
    public long startPosition;
    public long playedTime;
    public long autoBufferTime;
    public long autoBufferCount;
    public long manualBufferTime;
    public long manualBufferCount;
    /**
     * -1 means no seek is pending; set by onSeekTo, cleared by onBufferingEnd and reset.
     */
    public long lastSeekPosition = -1;
    public long prepareTime;
    public long bufferStartTime;
    /**
     * 0 marks the current stall as automatic and 1 as manual after a seek; chosen in
     * onBufferingStart and read in onBufferingEnd.
     */
    public int bufferType = 0;
    public long transferStartCost;
    public long prepareCost;
    public long firstFrameCost;
    public boolean isNetwork;
    public String scheme;
    public int mediaWidth;
    public int mediaHeight;
    public String mediaTag;
    public PlayerManager player;

    public PlaybackStatsCollector(PlayerManager player) {
        this.player = player;
    }

    /**
     * Starts a fresh played-time span at position and measures prepare cost from the onPrepare
     * stamp; if onPrepare never ran, prepareTime is 0 and the cost is the raw wall-clock value.
     */
    public void onPrepared(int position) {
        startPosition = position;
        playedTime = 0;
        prepareCost = System.currentTimeMillis() - prepareTime;
        Logger.i(TAG, "onPrepared mStartPos = " + startPosition + " mPlayedTime=" + playedTime + " mT2=" + prepareCost);
    }

    /**
     * Measured from the same onPrepare stamp as the other costs, so it includes the prepare phase.
     */
    public void onRenderedFirstFrame() {
        firstFrameCost = System.currentTimeMillis() - prepareTime;
        Logger.i(TAG, "onRenderedFirstFrame =  mT3=" + firstFrameCost);
    }

    /**
     * Copies every field into a new PlaybackStats; playedTime there starts at 0, so the += leaves
     * it equal to the collector's value. Later events do not change the returned object.
     */
    public PlaybackStats getStats() {
        PlaybackStats stats = new PlaybackStats();
        stats.prepareTime = prepareTime;
        stats.bufferStartTime = bufferStartTime;
        stats.autoBufferTime = autoBufferTime;
        stats.autoBufferCount = autoBufferCount;
        stats.manualBufferTime = manualBufferTime;
        stats.manualBufferCount = manualBufferCount;
        stats.bufferType = bufferType;
        stats.startPosition = startPosition;
        stats.playedTime += playedTime;
        stats.transferStartCost = transferStartCost;
        stats.prepareCost = prepareCost;
        stats.firstFrameCost = firstFrameCost;
        stats.scheme = scheme;
        stats.isNetwork = isNetwork;
        stats.mediaWidth = mediaWidth;
        stats.mediaHeight = mediaHeight;
        stats.mediaTag = mediaTag;
        return stats;
    }

    /**
     * Only counts a stall whose start was stamped, and clears bufferStartTime so a duplicate end
     * event adds nothing. Example: start at 1000, end at 1800 with bufferType 0 adds 800 to
     * autoBufferTime and 1 to autoBufferCount.
     */
    public void onBufferingEnd() {
        if (bufferStartTime > 0) {
            long duration = System.currentTimeMillis() - bufferStartTime;
            if (bufferType == 0) {
                ++autoBufferCount;
                autoBufferTime += duration;
                Logger.d(TAG, "onMediaInfoBufferingEnd mTmAuto = " + autoBufferTime);
            } else {
                ++manualBufferCount;
                manualBufferTime += duration;
                Logger.d(TAG, "onMediaInfoBufferingEnd mTmManu = " + manualBufferTime);
            }
            bufferStartTime = 0;
        }
        // Clearing the seek here makes the next stall auto unless another seek comes first.
        lastSeekPosition = -1;
    }

    /**
     * Stores the source kind for later reports; reportPlayerSwitch uses isNetwork to decide
     * whether to look up file sizes.
     */
    public void onTransferStart(boolean isNetwork, String scheme) {
        transferStartCost = System.currentTimeMillis() - prepareTime;
        this.isNetwork = isNetwork;
        this.scheme = scheme;
        Logger.i(TAG, "onTransferStart =  mT1=" + transferStartCost + " isNetwork=" + isNetwork + " scheme=" + scheme);
    }

    public void setSource(int width, int height, String tag) {
        mediaWidth = width;
        mediaHeight = height;
        mediaTag = tag;
    }

    public void onPrepare() {
        prepareTime = System.currentTimeMillis();
    }

    /**
     * Returns each tracked field to its initial value, including lastSeekPosition -1, so the
     * collector can track the next playback; player is kept.
     */
    public void reset() {
        startPosition = 0;
        playedTime = 0;
        autoBufferTime = 0;
        autoBufferCount = 0;
        manualBufferTime = 0;
        manualBufferCount = 0;
        lastSeekPosition = -1;
        prepareTime = 0;
        bufferStartTime = 0;
        bufferType = 0;
        transferStartCost = 0;
        prepareCost = 0;
        firstFrameCost = 0;
        scheme = null;
        isNetwork = false;
        mediaWidth = 0;
        mediaHeight = 0;
        mediaTag = null;
    }

    /**
     * Closes the current played span before jumping. With startPosition 10000 and curPlayedTime
     * 40000, 30000 is added and startPosition becomes position. Math.abs keeps the addition
     * non-negative if curPlayedTime is behind startPosition.
     */
    public void onSeekTo(int position, int curPlayedTime) {
        Logger.i(TAG, "onSeekTo position = " + position + " prevPosition=" + curPlayedTime);
        lastSeekPosition = position;
        if (startPosition != 0) {
            playedTime += Math.abs(curPlayedTime - startPosition);
            Logger.i(TAG, "onSeekTo mStartPos != 0, mPlayedTime= "+ playedTime);
        } else {
            // A startPosition of 0 means the span began at the start, so the whole current
            // position counts as played.
            playedTime += curPlayedTime;
            Logger.i(TAG, "onSeekTo mStartPos == 0, mPlayedTime= "+ playedTime);
        }
        startPosition = position;
    }

    public void onBufferingStart() {
        bufferStartTime = System.currentTimeMillis();
        long pos = player.getCurrentPosition();
        // Auto when no seek is pending or the player is more than 5000 past the seek target, since
        // the second test implies the first. Example: after seeking to 60000, a stall at 62000 or
        // at 55000 is manual, and one at 66000 is auto.
        if (lastSeekPosition == -1 || (lastSeekPosition - 5000 < pos && pos > lastSeekPosition + 5000)) {
            bufferType = 0;
            Logger.d(TAG, "onMediaInfoBufferingStart mNumAuto = " + autoBufferCount);
        } else {
            bufferType = 1;
            Logger.d(TAG, "onMediaInfoBufferingStart mNumManu = " + manualBufferCount);
        }
    }

    /**
     * Sends one player_switch_core event with the arguments, the cost fields and the current
     * formats. It does nothing until onPrepare has stamped prepareTime, or without a player.
     * Absent values go out as empty strings, file sizes as -1 and encrypt lengths as 0.
     */
    public void reportPlayerSwitch(Context context, int what, int extra, String msg, int fromVersion, int toVersion, PlayerConfig config) {
        if (prepareTime != 0 && player != null) {
            FormatInfo video = player.getVideoFormat();
            FormatInfo audio = player.getAudioFormat();
            Pair<String, String> fileNames = MediaUrlUtils.getFileNames(config.urls, config.pureAudioMode);
            Pair<String, String> fileExtensions = MediaUrlUtils.getFileExtensions(config.urls, config.pureAudioMode);
            Pair<Long, Long> fileSizes = null;
            // File sizes are only looked up for non-network sources; otherwise both size fields
            // report -1.
            if (!isNetwork) {
                fileSizes = MediaUrlUtils.getFileSizes(config.urls, config.pureAudioMode);
            }
            // pure audio mode use music
            String type = config.pureAudioMode ? "music" : "video";
            MediaMetadata thumbnailLoader = player.getThumbnailLoader();
            Pair<String, String> codecTypes = player.getCodecTypes();
            String errorUrl = "";
            if (player.getErrorUrl() != null) {
                errorUrl = player.getErrorUrl();
            }
            EncryptInfo encryptInfo = null;
            // Encrypt info is only read when there is exactly one url; otherwise is_encrypt is 0
            // and the encrypt fields are defaults.
            if (config.urls.length == 1) {
                encryptInfo = PlayReporter.getEncryptInfo(config);
            }

            EventBuilder builder = EventTracker.create("player_switch_core");
            builder.put("type", type);
            builder.put("duration", String.valueOf(player.getDuration()));
            builder.put("position", String.valueOf(player.getCurrentPosition()));
            builder.put("what", String.valueOf(what));
            builder.put("extra", String.valueOf(extra));
            builder.put("msg", msg);
            builder.put("prev_core", String.valueOf(fromVersion));
            builder.put("curr_core", String.valueOf(toVersion));
            builder.put("video_suffix", fileExtensions != null ? fileExtensions.first : "");
            builder.put("audio_suffix", fileExtensions != null ? fileExtensions.second : "");
            builder.put("video_url", fileNames != null ? fileNames.first : "");
            builder.put("audio_url", fileNames != null ? fileNames.second : "");
            builder.put("scheme", scheme);
            builder.put("t1", String.valueOf(transferStartCost));
            builder.put("t2", String.valueOf(prepareCost));
            builder.put("t3", String.valueOf(firstFrameCost));
            builder.put("bitrate", video != null ? String.valueOf(video.bitrate) : "");
            builder.put("container_mime_type", video != null ? video.mimeType : "");
            builder.put("video_mime_type", video != null ? video.codecs : "");
            builder.put("audio_mime_type", audio != null ? audio.codecs : "");
            builder.put("width", video != null ? String.valueOf(video.width) : "");
            builder.put("height", video != null ? String.valueOf(video.height) : "");
            builder.put("frame_rate", video != null ? String.valueOf(video.frameRate) : "");
            builder.put("rotation", video != null ? String.valueOf(video.rotationDegrees) : "");
            builder.put("color_space", video != null && video.colorInfo != null ? String.valueOf(video.colorInfo.colorSpace) : "");
            builder.put("color_range", video != null && video.colorInfo != null ? String.valueOf(video.colorInfo.colorRange) : "");
            builder.put("color_transfer", video != null && video.colorInfo != null ? String.valueOf(video.colorInfo.colorTransfer) : "");
            builder.put("sample_rate", audio != null ? String.valueOf(audio.sampleRate) : "");
            builder.put("channel_count", audio != null ? String.valueOf(audio.channelCount) : "");
            builder.put("pcm_encoding", audio != null ? String.valueOf(audio.pcmEncoding) : "");
            builder.put("language", audio != null ? audio.language : "");
            builder.put("permission", String.valueOf(MediaUrlUtils.getStoragePermissionState(context)));
            builder.put("video_decode_name", video != null ? video.metadataLabel : "");
            // The error url is appended to the video title, and sent alone when there is no video
            // format.
            builder.put("video_decode_type", video != null ? (video.mediaTitle + errorUrl) : errorUrl);
            builder.put("audio_decode_name", audio != null ? audio.metadataLabel : "");
            builder.put("audio_decode_type", audio != null ? audio.mediaTitle : "");

            // These three fields take the video format's values, fall back to the audio format's,
            // then to an empty string.
            builder.put("moov_end_position", video != null ? String.valueOf(video.durationUs) : audio != null ? String.valueOf(audio.durationUs) : "");
            builder.put("first_sample_start_offset", video != null ? String.valueOf(video.startTimeUs) : audio != null ? String.valueOf(audio.startTimeUs) : "");
            builder.put("last_sample_end_offset", video != null ? String.valueOf(video.endTimeUs) : audio != null ? String.valueOf(audio.endTimeUs) : "");
            builder.put("video_file_size", String.valueOf(fileSizes != null ? fileSizes.first : Long.valueOf(-1)));
            builder.put("audio_file_size", String.valueOf(fileSizes != null ? fileSizes.second : Long.valueOf(-1)));
            builder.put("is_network", String.valueOf(isNetwork));
            // Milliseconds since onPrepare, taken at the moment of sending.
            builder.put("elapsed_time", String.valueOf((System.currentTimeMillis() - prepareTime)));
            builder.put("curr_state", String.valueOf(player.getPrevState()));
            builder.put("ffmpeg_mime_type", thumbnailLoader != null ? thumbnailLoader.getMimeType() : "");
            builder.put("ffmpeg_video_codec", thumbnailLoader != null ? thumbnailLoader.getVideoCodec() : "");
            builder.put("ffmpeg_audio_codec", thumbnailLoader != null ? thumbnailLoader.getAudioCodec() : "");
            builder.put("ffmpeg_file_size", thumbnailLoader != null ? thumbnailLoader.getFileSize() : "");
            builder.put("ffmpeg_duration", thumbnailLoader != null ? thumbnailLoader.getDuration() : "");
            builder.put("brand", player != null? player.getBrand() : "");
            builder.put("video_decoders", codecTypes != null ? codecTypes.first : "");
            builder.put("audio_decoders", codecTypes != null ? codecTypes.second : "");

            builder.put("is_encrypt", encryptInfo != null ? "1" : "0");
            builder.put("encrypt_video_len", encryptInfo != null ? String.valueOf(encryptInfo.getVideoLength()) : "0");
            builder.put("encrypt_encrypt_len", encryptInfo != null ? String.valueOf(encryptInfo.getEncryptLength()) : "0");
            builder.put("encrypt_audio_len", encryptInfo != null ? String.valueOf(encryptInfo.getAudioLength()) : "0");
            builder.put("encrypt_thumb_len", encryptInfo != null ? String.valueOf(encryptInfo.getThumbLength()) : "0");
            builder.put("encrypt_app_version", encryptInfo != null ? String.valueOf(encryptInfo.getAppVersion()) : "");
            builder.put("encrypt_app_channel", encryptInfo != null ? String.valueOf(encryptInfo.getAppChannel()) : "");
            builder.put("encrypt_app_name", encryptInfo != null ? String.valueOf(encryptInfo.getAppName()) : "");
            builder.put("encrypt_video_source", encryptInfo != null ? String.valueOf(encryptInfo.getVideoSource()) : "");
            builder.put("encrypt_video_id", encryptInfo != null ? String.valueOf(encryptInfo.getVideoId()) : "");
            builder.put("encrypt_time", encryptInfo != null ? String.valueOf(encryptInfo.getEncryptTime()) : "");
            builder.put("encrypt_verify_succ", encryptInfo != null ? String.valueOf(encryptInfo.getVerifySuccess()) : "");
            builder.put("encrypt_ver_fit", encryptInfo != null ? String.valueOf(encryptInfo.getVersionFit()) : "");
            builder.put("encrypt_version", encryptInfo != null ? String.valueOf(encryptInfo.getVersion()) : "");
            // Each call sends its own event; nothing here stops repeated reports for the same
            // playback.
            builder.send();
        }
    }
}

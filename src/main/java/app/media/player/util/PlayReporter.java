/*
 * Builds and sends analytics events for one playback (start, success, error and end) from a
 * PlaybackRecord and the PlayerManager session that plays it. Each report method first checks the
 * session, its config and the record type, then gathers file names and extensions from the
 * configured URLs, format and stats data from the session, and encryption details from
 * getEncryptInfo. It chains them as string key/value pairs onto an EventTracker builder, appends
 * the record's extras and sends the event. Two pieces of state outlive a call: getEncryptInfo
 * caches its result on the PlayerConfig, and reportPlayEnd adds to the session's
 * PlaybackStats.playedTime. The success, error and end reports send nothing until
 * stats.prepareTime is non-zero, while the start report needs no stats at all.
 */
package app.media.player.util;

import android.util.Pair;
import app.util.EncryptInfo;
import app.util.xor.CryptoFacade;
import app.media.info.FormatInfo;
import app.media.info.TrackInfo;
import app.core.feature.player.config.PlayerConfig;
import app.media.metadata.MediaMetadata;
import player.stats.PlaybackStats;
import app.media.player.util.PlaybackRecord.DefaultPlaybackRecord;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

/**
 * 播放器的播放事件上报。
 */
public class PlayReporter {
	/**
	 * 播放开始。
	 */
	public static void reportPlayStart(PlaybackRecord record, PlayerManager session) {
		// The start event needs only the config, not the stats, so it can be sent before the
		// player has prepared anything. A record of any other PlaybackRecord subtype is dropped
		// silently, because the fields read below exist only on DefaultPlaybackRecord. A null
		// session or config also returns without sending.
		if (session == null || session.getParams() == null || !(record instanceof DefaultPlaybackRecord)) {
			return;
		}

		PlayerConfig params = session.getParams();
		// The cast cannot fail, because the guard above returned for anything that is not a
		// DefaultPlaybackRecord.
		DefaultPlaybackRecord rawRecord = (DefaultPlaybackRecord) record;
		// Video and audio names come back as one pair, split by pureAudioMode. A null pair is
		// turned into empty strings for both video_url and audio_url below, so the event never
		// carries a missing value for these keys.
		Pair<String, String> fileNames = MediaUrlUtils.getFileNames(params.urls, params.pureAudioMode);
		Pair<String, String> fileExtensions = MediaUrlUtils.getFileExtensions(params.urls, params.pureAudioMode);
		// The start delay in milliseconds, from the record's start time to this call, sent as t0.
		// For example, a startTime of 1000 and a current time of 1350 give "350". The value
		// depends on the record's startTime having been set first.
		long delay = System.currentTimeMillis() - rawRecord.startTime;

		EncryptInfo encryptInfo = null;
		// Encryption details are read only when exactly one URL is configured. Two URLs (separate
		// video and audio) or none leave encryptInfo null, so is_encrypt becomes "0", the length
		// keys "0" and the text keys empty. This check also keeps getEncryptInfo from reading
		// urls[0] on an empty array.
		if (params.urls.length == 1) {
			encryptInfo = getEncryptInfo(params);
		}
		// The duration here is taken from the record, not from the session as in the later events,
		// because the player may not know the duration yet at start. Each encrypt_* key falls back
		// to "0" for lengths and "" for the rest when there is no encryption info.
		EventBuilder builder = EventTracker.newEvent("play_start")
		                                   .put("type", rawRecord.title)
		                                   .put("from", rawRecord.category)
		                                   .put("duration", String.valueOf(rawRecord.duration))
		                                   .put("video_suffix", fileExtensions != null ? fileExtensions.first : "")
		                                   .put("audio_suffix", fileExtensions != null ? fileExtensions.second : "")
		                                   .put("video_url", fileNames != null ? fileNames.first : "")
		                                   .put("audio_url", fileNames != null ? fileNames.second : "")
		                                   .put("core_type", String.valueOf(session.getPlayerType()))
		                                   .put("t0", String.valueOf(delay))
		                                   .put("media_source", params.mediaSource)
		                                   .put("is_encrypt", encryptInfo != null ? "1" : "0")
		                                   .put("encrypt_video_len", (encryptInfo != null ? String.valueOf(encryptInfo.getVideoLength()) : "0"))
		                                   .put("encrypt_encrypt_len", (encryptInfo != null ? String.valueOf(encryptInfo.getEncryptLength()) : "0"))
		                                   .put("encrypt_audio_len", (encryptInfo != null ? String.valueOf(encryptInfo.getAudioLength()) : "0"))
		                                   .put("encrypt_thumb_len", (encryptInfo != null ? String.valueOf(encryptInfo.getThumbLength()) : "0"))
		                                   .put("encrypt_app_version", (encryptInfo != null ? String.valueOf(encryptInfo.getAppVersion()) : ""))
		                                   .put("encrypt_app_channel", (encryptInfo != null ? String.valueOf(encryptInfo.getAppChannel()) : ""))
		                                   .put("encrypt_app_name", (encryptInfo != null ? String.valueOf(encryptInfo.getAppName()) : ""))
		                                   .put("encrypt_video_source", (encryptInfo != null ? String.valueOf(encryptInfo.getVideoSource()) : ""))
		                                   .put("encrypt_video_id", (encryptInfo != null ? String.valueOf(encryptInfo.getVideoId()) : ""))
		                                   .put("encrypt_time", (encryptInfo != null ? String.valueOf(encryptInfo.getEncryptTime()) : ""))
		                                   .put("encrypt_verify_succ", (encryptInfo != null ? String.valueOf(encryptInfo.getVerifyResult()) : ""))
		                                   .put("encrypt_ver_fit", (encryptInfo != null ? String.valueOf(encryptInfo.getVersionFit()) : ""))
		                                   .put("encrypt_version", (encryptInfo != null ? String.valueOf(encryptInfo.getVersion()) : ""));
		// The record's extras go in last, after every fixed key, and then the event is sent. The
		// builder is local, so nothing from this event is kept once the method returns.
		builder.putAll(rawRecord.extras);
		builder.send();
	}

	/**
	 * 播放成功。
	 */
	public static void reportPlaySuccess(PlaybackRecord record, PlayerManager session) {
		// Unlike the start report, this one also needs the session's stat data, because the t1 to
		// t3 timings and the scheme come from it.
		if (session == null || session.getParams() == null || session.getStatData() == null || !(record instanceof DefaultPlaybackRecord)) {
			return;
		}

		PlayerConfig params = session.getParams();
		DefaultPlaybackRecord rawRecord = (DefaultPlaybackRecord) record;
		PlaybackStats stats = session.getStatData();
		// A zero prepareTime means preparation was never recorded, so no success event is sent.
		// The same check gates the error and end reports, where elapsed_time is computed as the
		// current time minus prepareTime and would otherwise come out as the whole clock value.
		if (stats.prepareTime == 0) {
			return;
		}
		// Either format can be null, for instance the video format in pure-audio playback. Every
		// key read from a null format is sent as an empty string rather than failing.
		FormatInfo videoFormat = session.getVideoFormat();
		FormatInfo audioFormat = session.getAudioFormat();
		Pair<String, String> fileNames = MediaUrlUtils.getFileNames(params.urls, params.pureAudioMode);
		Pair<String, String> fileExtensions = MediaUrlUtils.getFileExtensions(params.urls, params.pureAudioMode);
		TrackInfo trackInfo = session.getTrackInfo();
		// The value -1 marks "track info unavailable", so it stays distinct from a real count of
		// zero tracks. The count stays -1 when the session has no TrackInfo or its tracks list is
		// null.
		int audioTrackNum = -1;
		if (trackInfo != null) {
			// getTrackInfo is called again here rather than reusing trackInfo. The null check
			// above covers only the first call.
			if (session.getTrackInfo().tracks != null) {
				audioTrackNum = session.getTrackInfo().tracks.size();
			}
		}

		EncryptInfo encryptInfo = null;
		if (params.urls.length == 1) {
			encryptInfo = getEncryptInfo(params);
		}
		// Duration and position are read from the session at the moment of success, not from the
		// record. Colour fields need both videoFormat and its colorInfo to be non-null, otherwise
		// they are sent as empty strings.
		EventBuilder builder = EventTracker.newEvent("play_succ")
		                                   .put("type", rawRecord.title)
		                                   .put("from", rawRecord.category)
		                                   .put("duration", String.valueOf(session.getDuration()))
		                                   .put("position", String.valueOf(session.getCurrentPosition()))
		                                   .put("video_suffix", fileExtensions != null ? fileExtensions.first : "")
		                                   .put("audio_suffix", fileExtensions != null ? fileExtensions.second : "")
		                                   .put("video_url", fileNames != null ? fileNames.first : "")
		                                   .put("audio_url", fileNames != null ? fileNames.second : "")
		                                   .put("core_type", String.valueOf(session.getPlayerType()))
		                                   .put("t1", String.valueOf(stats.transferStartCost))
		                                   .put("t2", String.valueOf(stats.prepareCost))
		                                   .put("t3", String.valueOf(stats.firstFrameCost))
		                                   .put("scheme", stats.scheme)
		                                   .put("bitrate", videoFormat != null ? String.valueOf(videoFormat.bitrate) : "")
		                                   .put("container_mime_type", videoFormat != null ? videoFormat.mimeType : "")
		                                   .put("video_mime_type", videoFormat != null ? videoFormat.codecs : "")
		                                   .put("audio_mime_type", audioFormat != null ? audioFormat.codecs : "")
		                                   .put("width", videoFormat != null ? String.valueOf(videoFormat.width) : "")
		                                   .put("height", videoFormat != null ? String.valueOf(videoFormat.height) : "")
		                                   .put("frame_rate", videoFormat != null ? String.valueOf(videoFormat.frameRate) : "")
		                                   .put("rotation", videoFormat != null ? String.valueOf(videoFormat.rotationDegrees) : "")
		                                   .put("color_space", videoFormat != null && videoFormat.colorInfo != null ? String.valueOf(videoFormat.colorInfo.colorSpace) : "")
		                                   .put("color_range", videoFormat != null && videoFormat.colorInfo != null ? String.valueOf(videoFormat.colorInfo.colorRange) : "")
		                                   .put("color_transfer", videoFormat != null && videoFormat.colorInfo != null ? String.valueOf(videoFormat.colorInfo.colorTransfer) : "")
		                                   .put("sample_rate", audioFormat != null ? String.valueOf(audioFormat.sampleRate) : "")
		                                   .put("channel_count", audioFormat != null ? String.valueOf(audioFormat.channelCount) : "")
		                                   .put("pcm_encoding", audioFormat != null ? String.valueOf(audioFormat.pcmEncoding) : "")
		                                   .put("language", audioFormat != null ? audioFormat.language : "")
		                                   .put("video_decode_name", videoFormat != null ? videoFormat.metadataLabel : "")
		                                   .put("video_decode_type", videoFormat != null ? videoFormat.mediaTitle : "")
		                                   .put("audio_decode_name", audioFormat != null ? audioFormat.metadataLabel : "")
		                                   .put("audio_decode_type", audioFormat != null ? audioFormat.mediaTitle : "")
		                                   .put("media_source", params.mediaSource)
		                                   .put("audio_track_num", String.valueOf(audioTrackNum))
		                                   .put("is_encrypt", encryptInfo != null ? "1" : "0")
		                                   .put("encrypt_video_len", encryptInfo != null ? String.valueOf(encryptInfo.getVideoLength()) : "0")
		                                   .put("encrypt_encrypt_len", encryptInfo != null ? String.valueOf(encryptInfo.getEncryptLength()) : "0")
		                                   .put("encrypt_audio_len", encryptInfo != null ? String.valueOf(encryptInfo.getAudioLength()) : "0")
		                                   .put("encrypt_thumb_len", encryptInfo != null ? String.valueOf(encryptInfo.getThumbLength()) : "0")
		                                   .put("encrypt_app_version", encryptInfo != null ? String.valueOf(encryptInfo.getAppVersion()) : "")
		                                   .put("encrypt_app_channel", encryptInfo != null ? String.valueOf(encryptInfo.getAppChannel()) : "")
		                                   .put("encrypt_app_name", encryptInfo != null ? String.valueOf(encryptInfo.getAppName()) : "")
		                                   .put("encrypt_video_source", encryptInfo != null ? String.valueOf(encryptInfo.getVideoSource()) : "")
		                                   .put("encrypt_video_id", encryptInfo != null ? String.valueOf(encryptInfo.getVideoId()) : "")
		                                   .put("encrypt_time", encryptInfo != null ? String.valueOf(encryptInfo.getEncryptTime()) : "")
		                                   .put("encrypt_verify_succ", encryptInfo != null ? String.valueOf(encryptInfo.getVerifyResult()) : "")
		                                   .put("encrypt_ver_fit", encryptInfo != null ? String.valueOf(encryptInfo.getVersionFit()) : "")
		                                   .put("encrypt_version", encryptInfo != null ? String.valueOf(encryptInfo.getVersion()) : "");
		// Extras are appended after the fixed keys, as in the other reports, and the event is sent
		// once.
		builder.putAll(rawRecord.extras);
		builder.send();
	}

	/**
	 * 播放出错。
	 */
	public static void reportPlayError(PlaybackRecord record, PlayerManager session) {
		// Same gate as the success report: a null session, config or stat data, or a record of the
		// wrong type, means nothing is sent.
		if (session == null || session.getParams() == null || session.getStatData() == null || !(record instanceof DefaultPlaybackRecord)) {
			return;
		}

		PlayerConfig params = session.getParams();
		DefaultPlaybackRecord rawRecord = (DefaultPlaybackRecord) record;
		PlaybackStats stats = session.getStatData();
		// An error that happens before preparation was recorded is not reported, since
		// elapsed_time below would have no valid starting point.
		if (stats.prepareTime == 0) {
			return;
		}
		FormatInfo videoFormat = session.getVideoFormat();
		FormatInfo audioFormat = session.getAudioFormat();
		Pair<String, String> fileNames = MediaUrlUtils.getFileNames(params.urls, params.pureAudioMode);
		Pair<String, String> fileExtensions = MediaUrlUtils.getFileExtensions(params.urls, params.pureAudioMode);
		Pair<Long, Long> fileSizes = null;
		// File sizes are looked up only for local sources. For a network source fileSizes stays
		// null, and both size keys below become "-1".
		if (!stats.isNetwork) {
			fileSizes = MediaUrlUtils.getFileSizes(params.urls, params.pureAudioMode);
		}
		// The metadata object feeds the ffmpeg_* keys. When it is null, all five of those keys are
		// sent as empty strings.
		MediaMetadata metadata = session.getThumbnailLoader();
		// The pair holds the video decoder names first and the audio decoder names second. A null
		// pair gives empty strings for both keys.
		Pair<String, String> decoders = session.getCodecTypes();
		String errorUrl = session.getErrorUrl();
		// A null error URL becomes an empty string, so appending it to video_decode_type adds
		// nothing instead of the text "null". With no video format, the error URL alone becomes
		// video_decode_type.
		errorUrl = errorUrl != null ? session.getErrorUrl() : "";
		EncryptInfo encryptInfo = null;
		if (params.urls.length == 1) {
			encryptInfo = getEncryptInfo(params);
		}
		// This first chain carries the keys shared with the success event. The permission, decoder
		// and offset keys are added in separate steps below, so the error URL can be appended to
		// video_decode_type.
		EventBuilder builder = EventTracker.newEvent("play_error")
		                                   .put("type", rawRecord.title)
		                                   .put("from", rawRecord.category)
		                                   .put("duration", String.valueOf(session.getDuration()))
		                                   .put("position", String.valueOf(session.getCurrentPosition()))
		                                   .put("what", String.valueOf(stats.mediaWidth))
		                                   .put("extra", String.valueOf(stats.mediaHeight))
		                                   .put("msg", stats.mediaTag)
		                                   .put("video_suffix", fileExtensions != null ? fileExtensions.first : "")
		                                   .put("audio_suffix", fileExtensions != null ? fileExtensions.second : "")
		                                   .put("video_url", fileNames != null ? fileNames.first : "")
		                                   .put("audio_url", fileNames != null ? fileNames.second : "")
		                                   .put("core_type", String.valueOf(session.getPlayerType()))
		                                   .put("t1", String.valueOf(stats.transferStartCost))
		                                   .put("t2", String.valueOf(stats.prepareCost))
		                                   .put("t3", String.valueOf(stats.firstFrameCost))
		                                   .put("scheme", stats.scheme)
		                                   .put("bitrate", videoFormat != null ? String.valueOf(videoFormat.bitrate) : "")
		                                   .put("container_mime_type", videoFormat != null ? videoFormat.mimeType : "")
		                                   .put("video_mime_type", videoFormat != null ? videoFormat.codecs : "")
		                                   .put("audio_mime_type", audioFormat != null ? audioFormat.codecs : "")
		                                   .put("width", videoFormat != null ? String.valueOf(videoFormat.width) : "")
		                                   .put("height", videoFormat != null ? String.valueOf(videoFormat.height) : "")
		                                   .put("frame_rate", videoFormat != null ? String.valueOf(videoFormat.frameRate) : "")
		                                   .put("rotation", videoFormat != null ? String.valueOf(videoFormat.rotationDegrees) : "")
		                                   .put("color_space", videoFormat != null && videoFormat.colorInfo != null ? String.valueOf(videoFormat.colorInfo.colorSpace) : "")
		                                   .put("color_range", videoFormat != null && videoFormat.colorInfo != null ? String.valueOf(videoFormat.colorInfo.colorRange) : "")
		                                   .put("color_transfer", videoFormat != null && videoFormat.colorInfo != null ? String.valueOf(videoFormat.colorInfo.colorTransfer) : "")
		                                   .put("sample_rate", audioFormat != null ? String.valueOf(audioFormat.sampleRate) : "")
		                                   .put("channel_count", audioFormat != null ? String.valueOf(audioFormat.channelCount) : "")
		                                   .put("pcm_encoding", audioFormat != null ? String.valueOf(audioFormat.pcmEncoding) : "")
		                                   .put("language", audioFormat != null ? audioFormat.language : "");
		
		// 出错地址附加在视频解码类型之后
		builder.put("permission", String.valueOf(MediaUrlUtils.getStoragePermissionState(session.getContext())))
		       .put("video_decode_name", videoFormat != null ? videoFormat.metadataLabel : "")
		       .put("video_decode_type", videoFormat != null ? videoFormat.mediaTitle + errorUrl : errorUrl)
		       .put("audio_decode_name", audioFormat != null ? audioFormat.metadataLabel : "")
		       .put("audio_decode_type", audioFormat != null ? audioFormat.mediaTitle : "");
		
		{
			// Format-based offsets prefer the video format, fall back to the audio format, and are
			// empty when neither exists. For example, a null video format and an audio durationUs
			// of 5000000 give "5000000".
			if (videoFormat != null) {
				builder.put("moov_end_position", String.valueOf(videoFormat.durationUs));
			} else if (audioFormat != null) {
				builder.put("moov_end_position", String.valueOf(audioFormat.durationUs));
			} else {
				builder.put("moov_end_position", "");
			}
		}
		{
			// The same video-then-audio fallback is used for the start time, so all three offset
			// keys describe the same format.
			if (videoFormat != null) {
				builder.put("first_sample_start_offset", String.valueOf(videoFormat.startTimeUs));
			} else if (audioFormat != null) {
				builder.put("first_sample_start_offset", String.valueOf(audioFormat.startTimeUs));
			} else {
				builder.put("first_sample_start_offset", "");
			}
		}
		{
			// The end time follows the same fallback. With neither format, all three offset keys
			// are sent as empty strings, not omitted.
			if (videoFormat != null) {
				builder.put("last_sample_end_offset", String.valueOf(videoFormat.endTimeUs));
			} else if (audioFormat != null) {
				builder.put("last_sample_end_offset", String.valueOf(audioFormat.endTimeUs));
			} else {
				builder.put("last_sample_end_offset", "");
			}
		}
		
		// Both branches yield a boxed Long, so the conditional is never unboxed. A null element
		// in the pair then prints "null" instead of throwing. A local source with sizes 1024 and
		// 512 gives "1024" and "512". A network source, or a null pair, gives "-1" for both.
		builder.put("video_file_size", String.valueOf(fileSizes != null ? fileSizes.first : Long.valueOf(-1)))
		       .put("audio_file_size", String.valueOf(fileSizes != null ? fileSizes.second : Long.valueOf(-1)))
		       .put("is_network", String.valueOf(stats.isNetwork))
		       .put("elapsed_time", String.valueOf(System.currentTimeMillis() - stats.prepareTime))
		       .put("curr_state", String.valueOf(session.getPrevState()))
		       .put("ffmpeg_mime_type", metadata != null ? metadata.getMimeType() : "")
		       .put("ffmpeg_video_codec", metadata != null ? metadata.getVideoCodec() : "")
		       .put("ffmpeg_audio_codec", metadata != null ? metadata.getAudioCodec() : "")
		       .put("ffmpeg_file_size", metadata != null ? metadata.getFileSize() : "")
		       .put("ffmpeg_duration", metadata != null ? metadata.getDuration() : "")
		       .put("media_source", params.mediaSource)
		       .put("brand", session.getBrand())
		       .put("video_decoders", decoders != null ? decoders.first : "")
		       .put("audio_decoders", decoders != null ? decoders.second : "")
		       .put("is_encrypt", encryptInfo != null ? "1" : "0")
		       .put("encrypt_video_len", encryptInfo != null ? String.valueOf(encryptInfo.getVideoLength()) : "0")
		       .put("encrypt_encrypt_len", encryptInfo != null ? String.valueOf(encryptInfo.getEncryptLength()) : "0")
		       .put("encrypt_audio_len", encryptInfo != null ? String.valueOf(encryptInfo.getAudioLength()) : "0")
		       .put("encrypt_thumb_len", encryptInfo != null ? String.valueOf(encryptInfo.getThumbLength()) : "0")
		       .put("encrypt_app_version", encryptInfo != null ? String.valueOf(encryptInfo.getAppVersion()) : "")
		       .put("encrypt_app_channel", encryptInfo != null ? String.valueOf(encryptInfo.getAppChannel()) : "")
		       .put("encrypt_app_name", encryptInfo != null ? String.valueOf(encryptInfo.getAppName()) : "")
		       .put("encrypt_video_source", encryptInfo != null ? String.valueOf(encryptInfo.getVideoSource()) : "")
		       .put("encrypt_video_id", encryptInfo != null ? String.valueOf(encryptInfo.getVideoId()) : "")
		       .put("encrypt_time", encryptInfo != null ? String.valueOf(encryptInfo.getEncryptTime()) : "")
		       .put("encrypt_verify_succ", encryptInfo != null ? String.valueOf(encryptInfo.getVerifyResult()) : "")
		       .put("encrypt_ver_fit", encryptInfo != null ? String.valueOf(encryptInfo.getVersionFit()) : "")
		       .put("encrypt_version", encryptInfo != null ? String.valueOf(encryptInfo.getVersion()) : "");
		// Extras are appended after all fixed keys, as in the other reports, and the event is
		// sent.
		builder.putAll(rawRecord.extras);
		builder.send();
	}

	/**
	 * 播放结束。
	 */
	public static void reportPlayEnd(PlaybackRecord record, PlayerManager session) {
		// Same gate as the success and error reports. A null session, config or stat data, or a
		// record of the wrong type, means nothing is sent.
		if (session == null || session.getParams() == null || session.getStatData() == null || !(record instanceof DefaultPlaybackRecord)) {
			return;
		}

		PlayerConfig params = session.getParams();
		DefaultPlaybackRecord rawRecord = (DefaultPlaybackRecord) record;
		PlaybackStats stats = session.getStatData();
		// Without a recorded prepareTime no end event is sent, and playedTime below is left
		// unchanged.
		if (stats.prepareTime == 0) {
			return;
		}
		FormatInfo videoFormat = session.getVideoFormat();
		FormatInfo audioFormat = session.getAudioFormat();
		Pair<String, String> fileNames = MediaUrlUtils.getFileNames(params.urls, params.pureAudioMode);
		Pair<String, String> fileExtensions = MediaUrlUtils.getFileExtensions(params.urls, params.pureAudioMode);
		// Adds the distance between the current position and the stats' start position to the
		// running playedTime, and this write is kept on the shared stats. Math.abs counts a
		// backward distance as positive: a start position of 10000 and a current position of 25000
		// add 15000, and so do 25000 and 10000. Nothing here resets startPosition, so each call
		// adds the span again.
		stats.playedTime += Math.abs(session.getCurrentPosition() - stats.startPosition);
		Pair<Long, Long> fileSizes = null;
		// As in the error report, sizes are read only for non-network sources. Otherwise both size
		// keys are "-1".
		if (!stats.isNetwork) {
			fileSizes = MediaUrlUtils.getFileSizes(params.urls, params.pureAudioMode);
		}
		MediaMetadata metadata = session.getThumbnailLoader();
		Pair<String, String> decoders = session.getCodecTypes();
		// Encryption info again needs exactly one URL. getEncryptInfo reuses the value cached on
		// the config by an earlier report, if one is there.
		EncryptInfo encryptInfo = null;
		if (params.urls.length == 1) {
			encryptInfo = getEncryptInfo(params);
		}
		// end_type comes from the record's source field. play_time reports the playedTime total
		// just updated above. The auto and manual buffering counts and times are read from the
		// stats as they stand at this call.
		EventBuilder builder = EventTracker.newEvent("play_end")
		                                   .put("type", rawRecord.title)
		                                   .put("from", rawRecord.category)
		                                   .put("duration", String.valueOf(session.getDuration()))
		                                   .put("position", String.valueOf(session.getCurrentPosition()))
		                                   .put("end_type", rawRecord.source)
		                                   .put("play_time", String.valueOf(stats.playedTime))
		                                   .put("core_type", String.valueOf(session.getPlayerType()))
		                                   .put("t1", String.valueOf(stats.transferStartCost))
		                                   .put("t2", String.valueOf(stats.prepareCost))
		                                   .put("t3", String.valueOf(stats.firstFrameCost))
		                                   .put("tm_auto", String.valueOf(stats.autoBufferTime))
		                                   .put("num_auto", String.valueOf(stats.autoBufferCount))
		                                   .put("tm_manu", String.valueOf(stats.manualBufferTime))
		                                   .put("num_manu", String.valueOf(stats.manualBufferCount))
		                                   .put("video_suffix", fileExtensions != null ? fileExtensions.first : "")
		                                   .put("audio_suffix", fileExtensions != null ? fileExtensions.second : "")
		                                   .put("video_url", fileNames != null ? fileNames.first : "")
		                                   .put("audio_url", fileNames != null ? fileNames.second : "")
		                                   .put("scheme", stats.scheme)
		                                   .put("bitrate", videoFormat != null ? String.valueOf(videoFormat.bitrate) : "")
		                                   .put("container_mime_type", videoFormat != null ? videoFormat.mimeType : "")
		                                   .put("video_mime_type", videoFormat != null ? videoFormat.codecs : "")
		                                   .put("audio_mime_type", audioFormat != null ? audioFormat.codecs : "")
		                                   .put("width", videoFormat != null ? String.valueOf(videoFormat.width) : "")
		                                   .put("height", videoFormat != null ? String.valueOf(videoFormat.height) : "")
		                                   .put("frame_rate", videoFormat != null ? String.valueOf(videoFormat.frameRate) : "")
		                                   .put("rotation", videoFormat != null ? String.valueOf(videoFormat.rotationDegrees) : "")
		                                   .put("color_space", videoFormat != null && videoFormat.colorInfo != null ? String.valueOf(videoFormat.colorInfo.colorSpace) : "")
		                                   .put("color_range", videoFormat != null && videoFormat.colorInfo != null ? String.valueOf(videoFormat.colorInfo.colorRange) : "")
		                                   .put("color_transfer", videoFormat != null && videoFormat.colorInfo != null ? String.valueOf(videoFormat.colorInfo.colorTransfer) : "")
		                                   .put("sample_rate", audioFormat != null ? String.valueOf(audioFormat.sampleRate) : "")
		                                   .put("channel_count", audioFormat != null ? String.valueOf(audioFormat.channelCount) : "")
		                                   .put("pcm_encoding", audioFormat != null ? String.valueOf(audioFormat.pcmEncoding) : "")
		                                   .put("language", audioFormat != null ? audioFormat.language : "");
		
		{
			// Same offset fallback as in the error report: the video format first, then the audio
			// format, else an empty string.
			if (videoFormat != null) {
				builder.put("moov_end_position", String.valueOf(videoFormat.durationUs));
			} else if (audioFormat != null) {
				builder.put("moov_end_position", String.valueOf(audioFormat.durationUs));
			} else {
				builder.put("moov_end_position", "");
			}
		}
		{
			// The start offset uses the same video-then-audio choice, so the offsets stay
			// consistent with each other.
			if (videoFormat != null) {
				builder.put("first_sample_start_offset", String.valueOf(videoFormat.startTimeUs));
			} else if (audioFormat != null) {
				builder.put("first_sample_start_offset", String.valueOf(audioFormat.startTimeUs));
			} else {
				builder.put("first_sample_start_offset", "");
			}
		}
		{
			// The end offset follows the same order. Missing formats give an empty value rather
			// than dropping the key.
			if (videoFormat != null) {
				builder.put("last_sample_end_offset", String.valueOf(videoFormat.endTimeUs));
			} else if (audioFormat != null) {
				builder.put("last_sample_end_offset", String.valueOf(audioFormat.endTimeUs));
			} else {
				builder.put("last_sample_end_offset", "");
			}
		}
		// elapsed_time is the milliseconds from prepareTime to this call. For example, a
		// prepareTime of 2000 and a current time of 62000 give "60000". curr_state reports the
		// session's previous state value as a string.
		builder.put("video_file_size", String.valueOf(fileSizes != null ? fileSizes.first : Long.valueOf(-1)))
		       .put("audio_file_size", String.valueOf(fileSizes != null ? fileSizes.second : Long.valueOf(-1)))
		       .put("is_network", String.valueOf(stats.isNetwork))
		       .put("permission", String.valueOf(MediaUrlUtils.getStoragePermissionState(session.getContext())))
		       .put("elapsed_time", String.valueOf(System.currentTimeMillis() - stats.prepareTime))
		       .put("curr_state", String.valueOf(session.getPrevState()))
		       .put("ffmpeg_mime_type", metadata != null ? metadata.getMimeType() : "")
		       .put("ffmpeg_video_codec", metadata != null ? metadata.getVideoCodec() : "")
		       .put("ffmpeg_audio_codec", metadata != null ? metadata.getAudioCodec() : "")
		       .put("ffmpeg_file_size", metadata != null ? metadata.getFileSize() : "")
		       .put("ffmpeg_duration", metadata != null ? metadata.getDuration() : "")
		       .put("media_source", params.mediaSource)
		       .put("brand", session.getBrand())
		       .put("video_decoders", decoders != null ? decoders.first : "")
		       .put("audio_decoders", decoders != null ? decoders.second : "")
		       .put("is_encrypt", encryptInfo != null ? "1" : "0")
		       .put("encrypt_video_len", encryptInfo != null ? String.valueOf(encryptInfo.getVideoLength()) : "0")
		       .put("encrypt_encrypt_len", encryptInfo != null ? String.valueOf(encryptInfo.getEncryptLength()) : "0")
		       .put("encrypt_audio_len", encryptInfo != null ? String.valueOf(encryptInfo.getAudioLength()) : "0")
		       .put("encrypt_thumb_len", encryptInfo != null ? String.valueOf(encryptInfo.getThumbLength()) : "0")
		       .put("encrypt_app_version", encryptInfo != null ? String.valueOf(encryptInfo.getAppVersion()) : "")
		       .put("encrypt_app_channel", encryptInfo != null ? String.valueOf(encryptInfo.getAppChannel()) : "")
		       .put("encrypt_app_name", encryptInfo != null ? String.valueOf(encryptInfo.getAppName()) : "")
		       .put("encrypt_video_source", encryptInfo != null ? String.valueOf(encryptInfo.getVideoSource()) : "")
		       .put("encrypt_video_id", encryptInfo != null ? String.valueOf(encryptInfo.getVideoId()) : "")
		       .put("encrypt_time", encryptInfo != null ? String.valueOf(encryptInfo.getEncryptTime()) : "")
		       .put("encrypt_verify_succ", encryptInfo != null ? String.valueOf(encryptInfo.getVerifyResult()) : "")
		       .put("encrypt_ver_fit", encryptInfo != null ? String.valueOf(encryptInfo.getVersionFit()) : "")
		       .put("encrypt_version", encryptInfo != null ? String.valueOf(encryptInfo.getVersion()) : "");
		// The record's extras are added after every fixed key, and the end event is sent in this
		// same call.
		builder.putAll(rawRecord.extras);
		builder.send();
	}

	/**
	 * 读取首个地址的加密信息，并缓存在配置上。
	 */
	public static EncryptInfo getEncryptInfo(PlayerConfig params) {
		// The config object itself holds the cache. A non-null encryptInfo from any earlier report
		// is returned without reading again.
		EncryptInfo info = params.encryptInfo;
		if (info == null) {
			// Reads from the first URL only, so callers must ensure urls is non-empty; every
			// caller here checks for a length of exactly one. If this returns null, null is
			// stored, and the next call reads again.
			info = CryptoFacade.readInfo(params.urls[0]);
			params.encryptInfo = info;
		}
		return info;
	}
}

/*
 * Wraps a SimpleExoPlayer behind the app's VideoPlayer interface and turns ExoPlayer callbacks
 * into calls on the app's listeners. The constructor builds the player with an adaptive track
 * selector and a renderers factory. It registers this object for player, video, analytics and
 * audio events, and wraps player and selector in a PlayerTrackSelection that answers track info,
 * cache and prepared queries. Callers set listeners, call setDataSource to build mediaSource
 * (progressive, or merged for several URIs or an encrypted local file), then call prepareAsync.
 * Analytics events record decoder names, which later format queries attach to the formats they
 * return. Frame grabs read the texture view when the rotation allows and otherwise extract a frame
 * from the URL.
 */
package app.player.datasource;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import app.media.info.FormatInfo;
import app.media.info.TrackInfo;
import app.player2.TrackInfoProvider;
import app.player2.VideoPlayer;
import app.preview.decode.LocalVideoSource;
import app.preview.decode.SampleIndex;
import app.util.Logger;
import app.util.MediaUtils;
import app.util.xor.CryptoFacade;
import app.util.EncryptInfo;

import app.common.media.session.PlaybackSession;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.audio.AuxEffectInfo;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;
import java.util.Map;

public class ExoVideoPlayer implements VideoPlayer, Player.EventListener, VideoListener, AnalyticsListener, AudioListener {
	public static final String TAG = "QT_" + ExoVideoPlayer.class.getSimpleName();
	/**
	 * Created once in the constructor and never replaced in this class; only a few methods check
	 * it for null.
	 */
	public SimpleExoPlayer exoPlayer;
	/**
	 * Holds the most recent source built by buildMediaSource; after a merge this is the last child
	 * built, not the merged whole.
	 */
	public ProgressiveMediaSource exoMediaSource;
	public TrackInfoProvider trackSelectorWrapper;
	public OnCompletionListener completionListener;
	public OnErrorListener errorListener;
	public OnBufferingUpdateListener bufferingListener;
	public OnTimeChangeListener progressListener;
	public OnInfoListener infoListener;
	public OnPreparedListener preparedListener;
	public OnVideoSizeChangedListener videoSizeListener;
	public OnSeekCompleteListener seekCompleteListener;
	public OnSurfaceChangedListener surfaceChangedListener;
	public Context mContext;
	/**
	 * Last nonzero volume seen by setMute before muting; 0 means none was saved, and unmuting then
	 * restores 1.
	 */
	public float savedVolume = 0;
	public TextureView textureView;
	/**
	 * Built by setDataSource and read by prepareAsync, so setDataSource has to come first.
	 */
	public MediaSource mediaSource;
	/**
	 * Assigned only when setDataSource gets exactly one local file URI; other calls keep the
	 * previous value, which createDataSource passes on.
	 */
	public EncryptInfo encryptionInfo;
	/**
	 * Set by the first load start and never cleared in this class, so onTransferStart reaches the
	 * info listener at most once per instance.
	 */
	public boolean transferStarted;
	/**
	 * Cleared by prepareAsync; the first ready state after it reports onPrepared.
	 */
	public boolean preparedReported;
	/**
	 * Decoder names by track type, as the player reports them when a decoder starts.
	 */
	public String audioDecoderName;
	public String videoDecoderName;

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
	}

	public ExoVideoPlayer(Context context) {
		// Prefers extension renderers and gives no decoder class list.
		this(context, true, null);
	}

	public ExoVideoPlayer(Context context, boolean preferExtensions, String[] extensionDecoderClass) {
		mContext = context;
		AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
		// Default parameters add no constraints, so selection rests on the adaptive factory and
		// the selector's defaults.
		DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
		trackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder().build());
		RenderersFactory recorderFactory = createRenderersFactory(preferExtensions, extensionDecoderClass);
		exoPlayer = new SimpleExoPlayer.Builder(context, recorderFactory).setTrackSelector(trackSelector).build();
		exoPlayer.addListener((Player.EventListener) this);
		exoPlayer.addVideoListener(this);
		// EventLogger is registered only for logging; this object is added as its own analytics
		// listener on the next line.
		exoPlayer.addAnalyticsListener(new EventLogger(trackSelector));
		exoPlayer.addAnalyticsListener(this);
		exoPlayer.addAudioListener(this);
		// Built last, once both player and selector exist; getTrackInfo, hasCache and isPrepared
		// all delegate to it.
		trackSelectorWrapper = new PlayerTrackSelection(exoPlayer, trackSelector);
	}

	/**
	 * Stock ExoPlayer finds its extension decoders itself, so extensionDecoderClass is not used.
	 */
	public final RenderersFactory createRenderersFactory(boolean preferExtensions, String[] extensionDecoderClass) {
		DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(mContext);
		// 1 = extension renderers on, 0 = off
		rendererFactory.setExtensionRendererMode(preferExtensions ? 1 : 0);
		return rendererFactory;
	}

	@Override
	public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
		Logger.debug(TAG, "onTracksChanged");
		// infoListener is called here without a null check, unlike the other info calls, so it
		// must be set before tracks are first reported. The prepared flag passed comes from the
		// track wrapper, not from preparedReported.
		infoListener.onTracksChanged(isPrepared(), getTrackInfo());
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
		// Loading changes are only logged; buffering is reported from the state changes below.
		int bufferPercentage = exoPlayer.getBufferedPercentage();
		Logger.debug(TAG, "onLoadingChanged isLoading=" + isLoading + " bufferPercentage=" + bufferPercentage);
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		Logger.debug(TAG, "onPlayerStateChanged playWhenReady=" + playWhenReady + ", playbackState=" + playbackState);
		switch (playbackState) {
			case 2: // buffering
				int bufferPercentage = exoPlayer.getBufferedPercentage();
				// The buffering listener has no null check, so it must be set before playback
				// first buffers; the percentage is ExoPlayer's buffered share, 0 to 100.
				bufferingListener.onBufferingUpdate(this, bufferPercentage);
				if (infoListener != null) {
					// Info code 701 goes out with the buffer percentage as its extra value; the
					// ready branch sends 702 the same way.
					infoListener.onInfo(this, 701, bufferPercentage);
				}
				Logger.debug(TAG, "onPlayerStateChanged BUFFERING_START bufferPercentage=" + bufferPercentage);
				break;
			case 3: // ready
				// Ready is reached again after seeks and rebuffering, so the flag lets only the
				// first ready state after prepareAsync count as prepared.
				if (!preparedReported) {
					preparedReported = true;
					onPrepared();
				}
				bufferPercentage = exoPlayer.getBufferedPercentage();
				if (infoListener != null) {
					infoListener.onInfo(this, 702, bufferPercentage);
				}
				Logger.debug(TAG, "onPlayerStateChanged BUFFERING_END bufferPercentage=" + bufferPercentage);
				break;
			case 4: // ended
				// Reaching the ended state calls the completion listener with no null check; with
				// repeat-one set by setLooping the player loops and does not reach this state.
				completionListener.onCompletion(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onSeekProcessed() {
		if (seekCompleteListener != null) {
			// Reported from ExoPlayer's seek-processed event, once the player has taken the new
			// position.
			seekCompleteListener.onSeekComplete(this);
		}
	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		// Each known type prints its cause's stack trace and sends the trace text as the message;
		// an unknown type sends an empty message.
		String msg;
		switch (error.type) {
			case 0: // source error
				error.getSourceException().printStackTrace();
				msg = Logger.getStackTraceString(error.getSourceException());
				break;
			case 1: // renderer error
				error.getRendererException().printStackTrace();
				msg = Logger.getStackTraceString(error.getRendererException());
				break;
			case 2: // unexpected error
				error.getUnexpectedException().printStackTrace();
				msg = Logger.getStackTraceString(error.getUnexpectedException());
				break;
			default:
				msg = "";
				break;
		}
		Logger.debug(TAG, "onPlayerError type=" + error.type + ", rendererIndex=" + error.rendererIndex + ", msg=" + msg);
		// Also passes the renderer index, which ExoPlayer leaves as C.INDEX_UNSET when the error
		// is not a renderer error. The error listener must be set beforehand.
		errorListener.onError(this, error.type, error.rendererIndex, msg);
	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
		Logger.debug(TAG, "onPlaybackParametersChanged pitch=" + playbackParameters.pitch);
	}

	@Override
	public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
		Logger.debug(TAG, "onVideoSizeChanged width=" + width + ", height=" + height + ", unAppliedRotationDegrees=" + unappliedRotationDegrees + ", pixelWidthHeightRatio=" + pixelWidthHeightRatio);
		// The rotation the player left unapplied is passed on; the pixel aspect ratio is only
		// logged.
		videoSizeListener.onVideoSizeChanged(this, width, height, unappliedRotationDegrees);
	}

	/**
	 * Stock ExoPlayer reports input formats to analytics listeners; onVideoInputFormatChanged
	 * below passes them here.
	 */
	public void b(Format format) {
		if (infoListener != null) {
			infoListener.onVideoInputFormatChanged(format);
		}
	}

	@Override
	public void onSurfaceSizeChanged(int width, int height) {
		Logger.debug(TAG, "onSurfaceSizeChanged width=" + width + ", height=" + height);
		// The surface listener is called without a null check, as in onSurfaceCreated.
		surfaceChangedListener.onSurfaceChanged(width, height);
	}

	/**
	 * Stock ExoPlayer does not report surface creation; the surface view reports it instead.
	 */
	public void onSurfaceCreated() {
		Logger.debug(TAG, "onSurfaceCreated");
		surfaceChangedListener.onSurfaceCreated();
	}

	@Override
	public void onRenderedFirstFrame() {
		Logger.debug(TAG, "onRenderedFirstFrame");
		if (infoListener != null) {
			infoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
		}
		// stock ExoPlayer has no output-format callback; the first frame shows the video output
		onVideoOutputFormatChanged();
	}

	/**
	 * Called when the audio input format is known; see onAudioInputFormatChanged below.
	 */
	public void onAudioOutputFormatChanged() {
		if (infoListener != null) {
			infoListener.onAudioOutputFormatChanged();
		}
	}

	/**
	 * Called on the first ready state after prepareAsync.
	 */
	public void onPrepared() {
		Logger.debug(TAG, "onPrepared");
		if (preparedListener != null) {
			preparedListener.onPrepared(this);
		}
	}

	public void onVideoOutputFormatChanged() {
		if (infoListener != null) {
			infoListener.onVideoOutputFormatChanged();
		}
	}

	@Override
	public void onAudioSessionIdChanged(int audioSessionId) {
		// The new audio session id is handed to the time-change listener as its value.
		if (progressListener != null) {
			progressListener.onTimeChanged(audioSessionId);
		}
	}

	@Override
	public void pause() {
		Logger.debug(TAG, "pause");
		exoPlayer.setPlayWhenReady(false);
	}

	@Override
	public void prepareAsync(boolean keepPosition) {
		Logger.debug(TAG, "prepareAsync");
		preparedReported = false;
		// Clearing the flag first lets the next ready state report onPrepared again. ExoPlayer's
		// resetPosition is the inverse of keepPosition, so prepareAsync(true) keeps the current
		// position, while the timeline state is always reset.
		exoPlayer.prepare(mediaSource, !keepPosition, true);
	}

	@Override
	public boolean hasCache(String videoId) {
		return trackSelectorWrapper.hasCache(videoId);
	}

	@Override
	public boolean isPlayable() {
		// Playable means a video format is in use, so an audio-only source reports false.
		return getFormat() != null;
	}

	@Override
	public boolean isSupportLoadingPercentage() {
		// Loading percentage is unsupported, which matches getLoadingPercentage always returning
		// 0.
		return false;
	}

	@Override
	public int getLoadingPercentage() {
		return 0;
	}

	/**
	 * Stock ExoPlayer does not expose the container brand.
	 */
	public String getBrand() {
		return "";
	}

	@Override
	public int getBufferPercentage() {
		return exoPlayer.getBufferedPercentage();
	}

	@Override
	public boolean isSupportBufferPercentage() {
		return true;
	}

	@Override
	public void start() {
		Logger.debug(TAG, "start");
		exoPlayer.setPlayWhenReady(true);
	}

	@Override
	public FormatInfo getAudioFormat() {
		FormatInfo bufferFormat = null;
		// Null until an audio decoder has started and onDecoderInitialized has stored its name.
		PlaybackSession ci = decoderSession(audioDecoderName);
		// The format of the selected audio track comes first; before one is selected, the first
		// audio format in the current track groups is used. Example: groups [video, audio(aac)]
		// with nothing selected give the aac format. If none is found, a null format goes to
		// FormatInfo.
		Format format = exoPlayer.getAudioFormat();
		if (format == null) {
			TrackGroupArray tga = exoPlayer.getCurrentTrackGroups();
			if (tga != null && tga.length > 0) {
				Format outline = null;
				// The inner break only leaves the inner loop; the format check after it ends the
				// outer loop.
				for (int i = 0; i < tga.length; i++) {
					TrackGroup tg = tga.get(i);
					if (tg != null && tg.length > 0) {
						for (int j = 0; j < tg.length; j++) {
							outline = tg.getFormat(j);
							if (MimeTypes.isAudio(outline.sampleMimeType)) {
								format = outline;
								break;
							}
						}
					}
					if (format != null) {
						break;
					}
				}
			}
		}
		bufferFormat = FormatInfo.fromFormat(format, ci);
		return bufferFormat;
	}

	@Override
	public FormatInfo getVideoFormat() {
		FormatInfo bufferFormat = null;
		PlaybackSession ci = decoderSession(videoDecoderName);
		// Same lookup as getAudioFormat, with video MIME types and the video decoder name.
		Format format = exoPlayer.getVideoFormat();
		if (format == null) {
			TrackGroupArray tga = exoPlayer.getCurrentTrackGroups();
			if (tga != null && tga.length > 0) {
				Format outline = null;
				for (int i = 0; i < tga.length; i++) {
					TrackGroup tg = tga.get(i);
					if (tg != null && tg.length > 0) {
						for (int j = 0; j < tg.length; j++) {
							outline = tg.getFormat(j);
							if (MimeTypes.isVideo(outline.sampleMimeType)) {
								format = outline;
								break;
							}
						}
					}
					if (format != null) {
						break;
					}
				}
			}
		}
		bufferFormat = FormatInfo.fromFormat(format, ci);
		return bufferFormat;
	}

	@Override
	public int getCurrentPosition() {
		// Milliseconds narrowed to int; positions up to Integer.MAX_VALUE ms, about 24.8 days,
		// fit.
		return (int) exoPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		// This narrows to int in the same way as getCurrentPosition. An unknown duration gives 0.
		long duration = exoPlayer.getDuration();
		return duration == C.TIME_UNSET ? 0 : (int) duration;
	}

	@Override
	public TrackInfo getTrackInfo() {
		return trackSelectorWrapper.getTrackInfo();
	}

	/**
	 * Null before a video format is in use; isPlayable rests on this.
	 */
	public Format getFormat() {
		Format format = null;
		if (exoPlayer != null) {
			format = exoPlayer.getVideoFormat();
		}
		return format;
	}

	@Override
	public int getVideoWidth() {
		int width = 0;
		Format format = exoPlayer.getVideoFormat();
		if (format != null) {
			// A 90 or 270 degree rotation swaps width and height on Lollipop or later, or on any
			// version once a texture view is set. Example: a 1920x1080 stream tagged 90 reports
			// width 1080, and getVideoHeight reports 1920.
			if ((format.rotationDegrees == 90 || format.rotationDegrees == 270) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || textureView != null)) {
				width = format.height;
			} else {
				width = format.width;
				Logger.debug(TAG, "getVideoWidth width=" + width);
			}
		}
		return width;
	}

	@Override
	public int getVideoHeight() {
		int height = 0;
		Format format = exoPlayer.getVideoFormat();
		if (format != null) {
			// Uses the same rotation and version test as getVideoWidth, so the two always swap
			// together.
			if ((format.rotationDegrees == 90 || format.rotationDegrees == 270) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || textureView != null)) {
				height = format.width;
			} else {
				height = format.height;
				Logger.debug(TAG, "getVideoHeight height=" + height);
			}
		}
		return height;
	}

	@Override
	public boolean isPlaying() {
		boolean playing = false;
		int state = exoPlayer.getPlaybackState();
		// only buffering (2) or ready (3) can be playing
		if (state > 1 && state < 4) {
			playing = exoPlayer.getPlayWhenReady();
		}
		return playing;
	}

	@Override
	public boolean isPrepared() {
		// Comes from the track wrapper, not from preparedReported.
		return trackSelectorWrapper.isPrepared();
	}

	@Override
	public void stop() {
		Logger.debug(TAG, "releaseTexture");
		if (exoPlayer != null) {
			// stop keeps the media source for a later prepareAsync, while reset passes true so the
			// player also forgets source and position.
			exoPlayer.stop();
		}
	}

	@Override
	public void release() {
		Logger.debug(TAG, "release");
		// ExoPlayer cannot be used after release, and this class keeps the reference without
		// building a new player.
		exoPlayer.release();
	}

	@Override
	public void releaseDisplay() {
		Logger.debug(TAG, "releaseDisplay");
		// Clears whichever surface, holder or texture view was last set.
		exoPlayer.clearVideoSurface();
	}

	@Override
	public void reset() {
		exoPlayer.stop(true);
	}

	@Override
	public void seekTo(int msec) {
		Logger.debug(TAG, "seekTo msec=" + msec);
		// The int milliseconds widen to a long position in the current window.
		exoPlayer.seekTo(msec);
	}

	@Override
	public void setAudioStreamType(int type) {
		// Maps a legacy stream type to ExoPlayer usage and content type; the false tells ExoPlayer
		// not to handle audio focus.
		exoPlayer.setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(Util.getAudioUsageForStreamType(type))
				.setContentType(Util.getAudioContentTypeForStreamType(type))
				.build(), false);
	}

	@Override
	public void setDataSource(Uri[] uris, Map<String, String> headers) {
		// A single local file URI is checked for encryption info. If the type is above 0,
		// two sibling URIs are built from it, one with each suffix, and merged. Any other count of
		// URIs, including zero, goes to the merged branch.
		if (uris.length == 1) {
			if (Util.isLocalFileUri(uris[0])) {
				// A null result or an encrypt type of 0 or below falls back to loading the file
				// itself.
				encryptionInfo = CryptoFacade.readInfo(uris[0].getPath());
				if (encryptionInfo != null && encryptionInfo.getEncryptType() > 0) {
					mediaSource = buildMergedMediaSource(new Uri[]{Uri.parse(uris[0].toString() + ".ENCRYPT_VIDEO_SUFFIX"), Uri.parse(uris[0].toString() + ".ENCRYPT_AUDIO_SUFFIX")});
				} else {
					mediaSource = buildMediaSource(uris[0]);
				}
			} else {
				mediaSource = buildMediaSource(uris[0]);
			}
		} else {
			mediaSource = buildMergedMediaSource(uris);
		}
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		Logger.debug(TAG, "setDisplay");
		// Replaces any surface or texture view set earlier.
		exoPlayer.setVideoSurfaceHolder(holder);
	}

	@Override
	public void setLooping(boolean isLooping) {
		Logger.debug(TAG, "isLooping=" + isLooping);
		if (exoPlayer != null) {
			// 1 = repeat one, 0 = repeat off
			exoPlayer.setRepeatMode(isLooping ? 1 : 0);
		}
	}

	@Override
	public void setMute(boolean mute) {
		if (exoPlayer != null) {
			if (mute) {
				// A volume of 0 is not saved, so muting twice keeps the original volume.
				float currentVolume = exoPlayer.getVolume();
				if (currentVolume > 0) {
					savedVolume = currentVolume;
				}
				exoPlayer.setVolume(0);
			} else {
				exoPlayer.setVolume(savedVolume > 0 ? savedVolume : 1);
			}
		}
	}

	@Override
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		bufferingListener = listener;
	}

	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		infoListener = listener;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	@Override
	public void setOnSurfaceChangedListener(OnSurfaceChangedListener listener) {
		surfaceChangedListener = listener;
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		seekCompleteListener = listener;
	}

	public final MediaSource buildMergedMediaSource(Uri[] uris) {
		Logger.debug(TAG, "buildMergeMediaSource");
		// Children keep the order of uris; each gets its own data source factory, and a single URI
		// still yields a merge of one.
		MediaSource[] mediaSources = new MediaSource[uris.length];
		for (int i = 0; i < uris.length; i++) {
			mediaSources[i] = buildMediaSource(uris[i]);
		}
		return new MergingMediaSource(mediaSources);

	}

	public final MediaSource buildMediaSource(Uri uri) {
		Logger.debug(TAG, "buildMediaSource uri=" + uri.toString());
		String userAgent = Util.getUserAgent(mContext, mContext.getPackageName());
		// Connect and read timeouts are 8000 ms each, and the last argument allows redirects
		// between http and https.
		DefaultHttpDataSourceFactory baseFactory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
		// The app's DataSourceFactory gets the context and the HTTP factory as its base.
		DataSourceFactory dataSourceFactory1 = new DataSourceFactory(mContext, baseFactory);
		// Overwrites exoMediaSource on each call, so only the last child of a merge stays stored.
		exoMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory1).createMediaSource(uri);
		return exoMediaSource;
	}

	/**
	 * The first load tells whether the media comes over the network, and by which scheme.
	 */
	@Override
	public void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
		// Computed on every load so each one is logged, but only the first reaches the listener; a
		// null URI scheme is sent as an empty string.
		boolean isNetwork = !Util.isLocalFileUri(loadEventInfo.uri);
		Logger.debug(TAG, "onTransferStart isNetwork=" + isNetwork);
		if (!transferStarted) {
			transferStarted = true;
			if (infoListener != null) {
				infoListener.onTransferStart(isNetwork, loadEventInfo.uri.getScheme() != null ? loadEventInfo.uri.getScheme() : "");
			}
		}
	}

	@Override
	public void onDecoderInitialized(EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
		// Other track types are ignored, and a later decoder of the same type replaces the stored
		// name for the next format query.
		if (trackType == C.TRACK_TYPE_AUDIO) {
			audioDecoderName = decoderName;
		} else if (trackType == C.TRACK_TYPE_VIDEO) {
			videoDecoderName = decoderName;
		}
	}

	@Override
	public void onAudioInputFormatChanged(EventTime eventTime, Format format) {
		// The format itself is dropped; the listener only learns that the audio format changed.
		onAudioOutputFormatChanged();
	}

	@Override
	public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
		b(format);
	}

	/**
	 * Wraps a decoder name so FormatInfo.fromFormat can read it as the metadata label, with an
	 * empty title. A null name gives a null session, which is the case before any decoder of that
	 * type has started.
	 */
	public static PlaybackSession decoderSession(final String decoderName) {
		if (decoderName == null) {
			return null;
		}
		return new PlaybackSession() {
			@Override
			public String getMetadataLabel() {
				return decoderName;
			}

			@Override
			public String getMediaTitle() {
				return "";
			}
		};
	}

	@Override
	public void setOnTimeChangeListener(OnTimeChangeListener listener) {
		progressListener = listener;
	}

	/**
	 * The sample index of the source. Stock ExoPlayer sources keep none, so this is null and
	 * frames are read through MediaExtractor.
	 */
	public SampleIndex getCache() {
		return null;
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		videoSizeListener = listener;
	}

	@Override
	public void setPlaySpeed(float multiple) {
		Logger.debug(TAG, "setPlaySpeed=" + multiple);
		// Speeds outside (0, 4] are ignored and the current speed stays. Example: 2.0 applies,
		// while 0 and 5.0 change nothing. The one-argument PlaybackParameters keeps pitch at 1.
		if (exoPlayer != null && multiple > 0 && multiple <= 4) {
			exoPlayer.setPlaybackParameters(new PlaybackParameters(multiple));
		}
	}

	@Override
	public void setTrackVolume(int trackIndex, float multiple) {
		if (exoPlayer != null) {
			// Builds an AuxEffectInfo from the effect id and send level each time. No range is
			// checked here.
			exoPlayer.setAuxEffectInfo(new AuxEffectInfo(trackIndex, multiple));
		}
	}

	@Override
	public void setVideoTextureView(TextureView textureView) {
		Logger.debug(TAG, "setVideoTextureView textureView=" + textureView);
		// Kept so getVideoWidth, getVideoHeight and getCurrentFrame can tell whether a texture
		// view is in use.
		this.textureView = textureView;
		exoPlayer.setVideoTextureView(textureView);
	}

	@Override
	public Bitmap getCurrentFrame(String url, long lastTime) {
		Bitmap bitmap = null;
		Format format = null;
		if (exoPlayer != null) {
			format = exoPlayer.getVideoFormat();
		}
		// -1 marks an unknown format and matches no case below, so the frame then comes from
		// extraction.
		final int rotationDegrees = format != null ? format.rotationDegrees : -1;
		// The view bitmap is read for 0 or 180 degrees, or 90 and 270 from Lollipop on. Otherwise,
		// or with no texture view or no bitmap, the frame is extracted from url at lastTime.
		// Example: a 90 degree video on an older device always uses extraction.
		if (((rotationDegrees == 90 || rotationDegrees == 270) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				|| rotationDegrees == 0
				|| rotationDegrees == 180) {
			if (textureView != null) {
				bitmap = textureView.getBitmap();
			}
		}
		if (bitmap == null) {
			bitmap = MediaUtils.extractFrame(url, lastTime);
		}
		return bitmap;
	}

	public LocalVideoSource createDataSource(Uri uri, boolean isPlaying, String cacheKey) {
		if (uri == null) {
			// A null uri gives a null source rather than a source with no path.
			return null;
		}
		SampleIndex cache = getCache();
		// The cache from getCache is null, and encryptionInfo is whatever the last
		// single-local-URI setDataSource read.
		return new LocalVideoSource(cache, uri.getPath(), isPlaying, encryptionInfo, cacheKey);
	}

}

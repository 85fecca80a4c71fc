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
import app.util.Logger;
import app.util.MediaUtils;
import app.util.xor.CryptoFacade;
import app.util.EncryptInfo;

import c.c.b.b.E;
import c.c.b.b.H;
import c.c.b.b.J;
import c.c.b.b.b.o;
import c.c.b.b.b.p;
import c.c.b.b.b.t;
import c.c.b.b.f.f.m_2;
import c.c.b.b.j_2;
import c.c.b.b.k.u;
import c.c.b.b.k.w;
import c.c.b.b.n.k_2;
import c.c.b.b.n.q;
import c.c.b.b.o.G;
import c.c.b.b.o.l_2;
import c.c.b.b.p.r;
import c.c.b.b.x;
import c.c.b.b.y;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;
import java.util.Map;

/**
 * Adapts the ExoPlayer-based player to the app's VideoPlayer interface. It registers itself for
 * the player's callbacks and passes the events on to whichever On*Listener fields have been set.
 */
public class ExoVideoPlayer implements VideoPlayer, x.b_2, r, c.c.b.b.a.c_2, p {
	public static final String TAG = "QT_" + ExoVideoPlayer.class.getSimpleName();
	public H exoPlayer;
	public u exoMediaSource;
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
	 * Holds the volume from before the last mute. A value of 0 means nothing usable was saved, so
	 * unmuting falls back to full volume 1.
	 */
	public float savedVolume = 0;
	public TextureView textureView;
	public w mediaSource;
	public EncryptInfo encryptionInfo;
	/**
	 * This is set on the first transfer start and never cleared in this class. Each instance
	 * therefore reports onTransferStart to the info listener at most once.
	 */
	public boolean transferStarted;

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
	}

	public ExoVideoPlayer(Context context) {
		this(context, true, null);
	}

	/**
	 * Order matters here. The selector is built before the player that uses it, and
	 * trackSelectorWrapper wraps that same selector, so track queries see the player's own
	 * selection.
	 */
	public ExoVideoPlayer(Context context, boolean preferExtensions, String[] extensionDecoderClass) {
		mContext = context;
		c.c.b.b.m.a_2.a_3 videoTrackSelectionFactory = new c.c.b.b.m.a_2.a_3();
		DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
		trackSelector.c(new DefaultTrackSelector.c_2().build());
		E recorderFactory = createRenderersFactory(preferExtensions, extensionDecoderClass);
		exoPlayer = j_2.a(context, recorderFactory, trackSelector);
		// The casts pick the registration overload, because this class implements more than one of
		// the listener types the player accepts.
		exoPlayer.a((x.b_2) this);
		exoPlayer.a((r) this);
		exoPlayer.a(new l_2(trackSelector, this));
		exoPlayer.a((p) this);
		trackSelectorWrapper = new PlayerTrackSelection(exoPlayer, trackSelector);
	}

	public final E createRenderersFactory(boolean preferExtensions, String[] extensionDecoderClass) {
		c.c.b.b.h_2 rendererFactory = new c.c.b.b.h_2(mContext);
		// 1 = extension renderers on, 0 = off
		rendererFactory.ug(preferExtensions ? 1 : 0);
		rendererFactory.g(extensionDecoderClass);
		return rendererFactory;
	}

	/**
	 * This hands off to y with no handling of its own, as do K, Ng and fa below.
	 */
	@Override
	public void a(J timeline, Object manifest, int reason) {
		y.a(this, timeline, manifest, reason);
	}

	@Override
	public void a(TrackGroupArray trackGroups, c.c.b.b.m.j_2 trackSelections) {
		Logger.debug(TAG, "onTracksChanged");
		// Reports the prepared flag together with the current track info on every track change.
		infoListener.onTracksChanged(isPrepared(), getTrackInfo());
	}

	@Override
	public void a(boolean isLoading) {
		int bufferPercentage = exoPlayer.PN();
		Logger.debug(TAG, "onLoadingChanged isLoading=" + isLoading + " bufferPercentage=" + bufferPercentage);
	}

	@Override
	public void b(boolean playWhenReady, int playbackState) {
		Logger.debug(TAG, "onPlayerStateChanged playWhenReady=" + playWhenReady + ", playbackState=" + playbackState);
		switch (playbackState) {
			case 2: // buffering
				int bufferPercentage = exoPlayer.PN();
				bufferingListener.onBufferingUpdate(this, bufferPercentage);
				if (infoListener != null) {
					infoListener.onInfo(this, 701, bufferPercentage);
				}
				Logger.debug(TAG, "onPlayerStateChanged BUFFERING_START bufferPercentage=" + bufferPercentage);
				break;
			case 3: // ready
				bufferPercentage = exoPlayer.PN();
				if (infoListener != null) {
					infoListener.onInfo(this, 702, bufferPercentage);
				}
				Logger.debug(TAG, "onPlayerStateChanged BUFFERING_END bufferPercentage=" + bufferPercentage);
				break;
			case 4: // ended
				completionListener.onCompletion(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void a(ExoPlaybackException error) {
		String msg;
		switch (error.type) {
			case 0: // source error
				error.mAa().printStackTrace();
				msg = Logger.getStackTraceString(error.mAa());
				break;
			case 1: // renderer error
				error.lAa().printStackTrace();
				msg = Logger.getStackTraceString(error.lAa());
				break;
			case 2: // unexpected error
				error.nAa().printStackTrace();
				msg = Logger.getStackTraceString(error.nAa());
				break;
			default:
				msg = "";
				break;
		}
		Logger.debug(TAG, "onPlayerError type=" + error.type + ", rendererIndex=" + error.lxd + ", msg=" + msg);
		errorListener.onError(this, error.type, error.lxd, msg);
	}

	@Override
	public void a(c.c.b.b.w playbackParameters) {
		Logger.debug(TAG, "onPlaybackParametersChanged pitch=" + playbackParameters.tZa);
	}

	@Override
	public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
		Logger.debug(TAG, "onVideoSizeChanged width=" + width + ", height=" + height + ", unAppliedRotationDegrees=" + unappliedRotationDegrees + ", pixelWidthHeightRatio=" + pixelWidthHeightRatio);
		videoSizeListener.onVideoSizeChanged(this, width, height, unappliedRotationDegrees);
	}

	@Override
	public void b(Format format) {
		if (infoListener != null) {
			infoListener.onVideoInputFormatChanged(format);
		}
	}

	@Override
	public void p(int width, int height) {
		Logger.debug(TAG, "onSurfaceSizeChanged width=" + width + ", height=" + height);
		surfaceChangedListener.onSurfaceChanged(width, height);
	}

	@Override
	public void kd() {
		Logger.debug(TAG, "onSurfaceCreated");
		surfaceChangedListener.onSurfaceCreated();
	}

	@Override
	public void Jd() {
		Logger.debug(TAG, "onRenderedFirstFrame");
		if (infoListener != null) {
			infoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
		}
	}

	@Override
	public void le() {
		if (infoListener != null) {
			infoListener.onAudioOutputFormatChanged();
		}
	}

	@Override
	public void onPrepared() {
		Logger.debug(TAG, "onPrepared");
		if (preparedListener != null) {
			preparedListener.onPrepared(this);
		}
	}

	@Override
	public void rj() {
		if (infoListener != null) {
			infoListener.onVideoOutputFormatChanged();
		}
	}

	@Override
	public void h(int percent) {
		if (progressListener != null) {
			progressListener.onTimeChanged(percent);
		}
	}

	@Override
	public void pause() {
		Logger.debug(TAG, "pause");
		exoPlayer.jc(false);
	}

	@Override
	public void prepareAsync(boolean keepPosition) {
		Logger.debug(TAG, "prepareAsync");
		// This uses the source from the last setDataSource call. keepPosition is inverted before
		// it is passed on.
		exoPlayer.a(mediaSource, !keepPosition, true);
	}

	@Override
	public boolean hasCache(String videoId) {
		return trackSelectorWrapper.hasCache(videoId);
	}

	@Override
	public boolean isPlayable() {
		// This is true only once a video format is known, so a source with only audio reports
		// false.
		return getFormat() != null;
	}

	@Override
	public boolean isSupportLoadingPercentage() {
		return false;
	}

	@Override
	public int getLoadingPercentage() {
		return 0;
	}

	public String getBrand() {
		return m_2.getBrand();
	}

	@Override
	public int getBufferPercentage() {
		return exoPlayer.PN();
	}

	@Override
	public boolean isSupportBufferPercentage() {
		return true;
	}

	@Override
	public void start() {
		Logger.debug(TAG, "start");
		exoPlayer.jc(true);
	}

	/**
	 * If the player has no current audio format, this falls back to the first format in the
	 * current track groups that Kc accepts. Groups are scanned in order, and the first match wins.
	 * If nothing matches, fromFormat receives null.
	 */
	@Override
	public FormatInfo getAudioFormat() {
		FormatInfo bufferFormat = null;
		c.c.b.b.e_2 ci = exoPlayer._N();
		Format format = exoPlayer.getAudioFormat();
		if (format == null) {
			TrackGroupArray tga = exoPlayer.UN();
			if (tga != null && tga.length > 0) {
				Format outline = null;
				for (int i = 0; i < tga.length; i++) {
					TrackGroup tg = tga.get(i);
					if (tg != null && tg.length > 0) {
						for (int j = 0; j < tg.length; j++) {
							outline = tg.p(j);
							if (c.c.b.b.o.r.Kc(outline.HYa)) {
								format = outline;
								// This break only leaves the inner loop; the check below stops the
								// outer one.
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

	/**
	 * This mirrors getAudioFormat, but uses Mc and the video format instead.
	 */
	@Override
	public FormatInfo getVideoFormat() {
		FormatInfo bufferFormat = null;
		c.c.b.b.e_2 ci = exoPlayer.aO();
		Format format = exoPlayer.getVideoFormat();
		if (format == null) {
			TrackGroupArray tga = exoPlayer.UN();
			if (tga != null && tga.length > 0) {
				Format outline = null;
				for (int i = 0; i < tga.length; i++) {
					TrackGroup tg = tga.get(i);
					if (tg != null && tg.length > 0) {
						for (int j = 0; j < tg.length; j++) {
							outline = tg.p(j);
							if (c.c.b.b.o.r.Mc(outline.HYa)) {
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
		// The long position is narrowed to int, so values past Integer.MAX_VALUE milliseconds
		// (about 24.8 days) wrap.
		return (int) exoPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		// This narrows to int in the same way as getCurrentPosition.
		return (int) exoPlayer.getDuration();
	}

	@Override
	public TrackInfo getTrackInfo() {
		return trackSelectorWrapper.getTrackInfo();
	}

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
			// For 90 or 270 degree rotation, width and height are swapped when the API level is 21
			// or higher, or when a TextureView is set. For example, a 1920x1080 track with
			// rotation 90 reports width 1080. getVideoHeight must keep the same condition, or the
			// two sizes disagree.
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
			playing = exoPlayer.WN();
		}
		return playing;
	}

	@Override
	public boolean isPrepared() {
		return trackSelectorWrapper.isPrepared();
	}

	@Override
	public void stop() {
		Logger.debug(TAG, "releaseTexture");
		if (exoPlayer != null) {
			exoPlayer.qj();
		}
	}

	@Override
	public void release() {
		Logger.debug(TAG, "release");
		exoPlayer.release();
	}

	@Override
	public void releaseDisplay() {
		Logger.debug(TAG, "releaseDisplay");
		exoPlayer.ZN();
	}

	@Override
	public void reset() {
		exoPlayer.hc(true);
	}

	@Override
	public void seekTo(int msec) {
		Logger.debug(TAG, "seekTo msec=" + msec);
		exoPlayer.seekTo(msec);
	}

	@Override
	public void setAudioStreamType(int type) {
		exoPlayer.setAudioStreamType(type);
	}

	@Override
	public void setDataSource(Uri[] uris, Map<String, String> headers) {
		// A single URI for which G.s holds is checked for encryption info. If the type is above 0,
		// two sibling URIs are built from it, one with each suffix, and merged. Any other count of
		// URIs, including zero, goes to the merged branch.
		if (uris.length == 1) {
			if (G.s(uris[0])) {
				// encryptionInfo only changes on this path, so for other URIs it keeps the value
				// from an earlier call. createDataSource reads that value.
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
		exoPlayer.a(holder);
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
				// Muting twice saves 0 on the second call, so unmuting then restores 1 and not the
				// original volume.
				savedVolume = exoPlayer.getVolume();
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

	@Override
	public void K(int reason) {
		y.a(this, reason);
	}

	@Override
	public void Ng() {
		y.b(this);
	}

	@Override
	public void fa(int repeatMode) {
		y.b(this, repeatMode);
	}

	/**
	 * Builds one source per URI, keeping the array order. The merge combines them as a single
	 * playback source.
	 */
	public final w buildMergedMediaSource(Uri[] uris) {
		Logger.debug(TAG, "buildMergeMediaSource");
		w[] mediaSources = new w[uris.length];
		for (int i = 0; i < uris.length; i++) {
			mediaSources[i] = buildMediaSource(uris[i]);
		}
		return new MergingMediaSource(mediaSources);

	}

	public final w buildMediaSource(Uri uri) {
		Logger.debug(TAG, "buildMediaSource uri=" + uri.toString());
		String userAgent = G.n(mContext, mContext.getPackageName());
		q baseFactory = new q(userAgent, null, 8000, 8000, true);
		DataSourceFactory dataSourceFactory1 = new DataSourceFactory(mContext, baseFactory);
		// This is overwritten on every build. After a merged build it holds the source for the
		// last URI, and that is the one getCache reads.
		exoMediaSource = new u.a_2(dataSourceFactory1).r(uri);
		return exoMediaSource;
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, c.c.b.b.n.j_2 dataSpec, k_2 connectionEndTimer, boolean isNetwork) {
		Logger.debug(TAG, "onTransferStart isNetwork=" + isNetwork);
		if (!transferStarted) {
			transferStarted = true;
			if (infoListener != null) {
				infoListener.onTransferStart(isNetwork, dataSpec != null ? dataSpec.getScheme() : "");
			}
		}
	}

	/**
	 * From here on, the analytics callbacks only hand this and their arguments to static helpers
	 * of b_2 and add nothing.
	 */
	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, int value) {
		c.c.b.b.a.b_2.f(this, eventTime, value);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime) {
		c.c.b.b.a.b_2.g(this, eventTime);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, float volume) {
		c.c.b.b.a.b_2.a(this, eventTime, volume);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, int width, int height) {
		c.c.b.b.a.b_2.a(this, eventTime, width, height);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
		c.c.b.b.a.b_2.a(this, eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, int count, long elapsedMs) {
		c.c.b.b.a.b_2.a(this, eventTime, count, elapsedMs);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, int value, long first, long second) {
		c.c.b.b.a.b_2.b(this, eventTime, value, first, second);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, int trackType, c.c.b.b.c.e_2 decoderCounters) {
		c.c.b.b.a.b_2.b(this, eventTime, trackType, decoderCounters);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, int trackType, Format format) {
		c.c.b.b.a.b_2.a(this, eventTime, trackType, format);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, int trackType, String decoderName, long initializationDurationMs) {
		c.c.b.b.a.b_2.a(this, eventTime, trackType, decoderName, initializationDurationMs);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, Surface surface) {
		c.c.b.b.a.b_2.a(this, eventTime, surface);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, c.c.b.b.b.k_2 audioAttributes) {
		c.c.b.b.a.b_2.a(this, eventTime, audioAttributes);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, c.c.b.b.k.x.b_2 loadEventInfo, c.c.b.b.k.x.c_2 mediaLoadData) {
		c.c.b.b.a.b_2.b(this, eventTime, loadEventInfo, mediaLoadData);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, c.c.b.b.k.x.b_2 loadEventInfo, c.c.b.b.k.x.c_2 mediaLoadData, IOException error, boolean wasCanceled) {
		c.c.b.b.a.b_2.a(this, eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, c.c.b.b.k.x.c_2 mediaLoadData) {
		c.c.b.b.a.b_2.a(this, eventTime, mediaLoadData);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, c.c.b.b.w playbackParameters) {
		c.c.b.b.a.b_2.a(this, eventTime, playbackParameters);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, ExoPlaybackException error) {
		c.c.b.b.a.b_2.a(this, eventTime, error);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, Metadata metadata) {
		c.c.b.b.a.b_2.a(this, eventTime, metadata);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, TrackGroupArray trackGroups, c.c.b.b.m.j_2 trackSelections) {
		c.c.b.b.a.b_2.a(this, eventTime, trackGroups, trackSelections);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, Exception error) {
		c.c.b.b.a.b_2.a(this, eventTime, error);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, boolean flag) {
		c.c.b.b.a.b_2.a(this, eventTime, flag);
	}

	@Override
	public void a(c.c.b.b.a.c_2.a_2 eventTime, boolean playWhenReady, int playbackState) {
		c.c.b.b.a.b_2.a(this, eventTime, playWhenReady, playbackState);
	}

	@Override
	public void b(c.c.b.b.a.c_2.a_2 eventTime) {
		c.c.b.b.a.b_2.b(this, eventTime);
	}

	@Override
	public void b(c.c.b.b.a.c_2.a_2 eventTime, int value) {
		c.c.b.b.a.b_2.a(this, eventTime, value);
	}

	@Override
	public void b(c.c.b.b.a.c_2.a_2 eventTime, int value, long first, long second) {
		c.c.b.b.a.b_2.a(this, eventTime, value, first, second);
	}

	@Override
	public void b(c.c.b.b.a.c_2.a_2 eventTime, int trackType, c.c.b.b.c.e_2 decoderCounters) {
		c.c.b.b.a.b_2.a(this, eventTime, trackType, decoderCounters);
	}

	@Override
	public void b(c.c.b.b.a.c_2.a_2 eventTime, c.c.b.b.k.x.b_2 loadEventInfo, c.c.b.b.k.x.c_2 mediaLoadData) {
		c.c.b.b.a.b_2.a(this, eventTime, loadEventInfo, mediaLoadData);
	}

	@Override
	public void c(c.c.b.b.a.c_2.a_2 eventTime) {
		c.c.b.b.a.b_2.f(this, eventTime);
	}

	@Override
	public void c(c.c.b.b.a.c_2.a_2 eventTime, int value) {
		c.c.b.b.a.b_2.e(this, eventTime, value);
	}

	@Override
	public void c(c.c.b.b.a.c_2.a_2 eventTime, c.c.b.b.k.x.b_2 loadEventInfo, c.c.b.b.k.x.c_2 mediaLoadData) {
		c.c.b.b.a.b_2.c(this, eventTime, loadEventInfo, mediaLoadData);
	}

	@Override
	public void d(c.c.b.b.a.c_2.a_2 eventTime) {
		c.c.b.b.a.b_2.e(this, eventTime);
	}

	@Override
	public void d(c.c.b.b.a.c_2.a_2 eventTime, int value) {
		c.c.b.b.a.b_2.b(this, eventTime, value);
	}

	@Override
	public void e(c.c.b.b.a.c_2.a_2 eventTime) {
		c.c.b.b.a.b_2.j(this, eventTime);
	}

	@Override
	public void e(c.c.b.b.a.c_2.a_2 eventTime, int value) {
		c.c.b.b.a.b_2.c(this, eventTime, value);
	}

	@Override
	public void f(c.c.b.b.a.c_2.a_2 eventTime) {
		c.c.b.b.a.b_2.c(this, eventTime);
	}

	@Override
	public void f(c.c.b.b.a.c_2.a_2 eventTime, int value) {
		c.c.b.b.a.b_2.d(this, eventTime, value);
	}

	@Override
	public void g(c.c.b.b.a.c_2.a_2 eventTime) {
		c.c.b.b.a.b_2.i(this, eventTime);
	}

	@Override
	public void h(c.c.b.b.a.c_2.a_2 eventTime) {
		c.c.b.b.a.b_2.d(this, eventTime);
	}

	@Override
	public void i(c.c.b.b.a.c_2.a_2 eventTime) {
		c.c.b.b.a.b_2.a(this, eventTime);
	}

	@Override
	public void j(c.c.b.b.a.c_2.a_2 eventTime) {
		c.c.b.b.a.b_2.h(this, eventTime);
	}

	@Override
	public void b(c.c.b.b.b.k_2 audioAttributes) {
		o.a(this, audioAttributes);
	}

	@Override
	public void d(float volume) {
		o.a(this, volume);
	}

	@Override
	public void setOnTimeChangeListener(OnTimeChangeListener listener) {
		progressListener = listener;
	}

	public c.c.b.b.h.a_2 getCache() {
		return exoMediaSource != null ? exoMediaSource.CS() : null;
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		videoSizeListener = listener;
	}

	@Override
	public void setPlaySpeed(float multiple) {
		Logger.debug(TAG, "setPlaySpeed=" + multiple);
		// Only speeds in (0, 4] are applied. For example, 2.0 is applied, while 0, a negative
		// value or 5 is silently ignored.
		if (exoPlayer != null && multiple > 0 && multiple <= 4) {
			exoPlayer.c(new c.c.b.b.w(multiple));
		}
	}

	@Override
	public void setTrackVolume(int trackIndex, float multiple) {
		if (exoPlayer != null) {
			// Builds a t from the track index and multiple each time. No range is checked here.
			exoPlayer.a(new t(trackIndex, multiple));
		}
	}

	@Override
	public void setVideoTextureView(TextureView textureView) {
		Logger.debug(TAG, "setVideoTextureView textureView=" + textureView);
		// The field is kept because the rotation checks in getVideoWidth, getVideoHeight and
		// getCurrentFrame depend on whether it is set.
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
		// -1 marks that no video format is known yet. It matches none of the rotations below, so
		// the frame comes from extraction.
		final int rotationDegrees = format != null ? format.rotationDegrees : -1;
		// The TextureView bitmap is used for rotation 0 or 180, or for 90 or 270 on API level 21
		// or higher. Any other case, or a null bitmap, falls back to extracting the frame at
		// lastTime from url.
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

	/**
	 * A null uri gives null. The cache can be null when no media source has been built yet.
	 * encryptionInfo comes from the last setDataSource call that read it.
	 */
	public LocalVideoSource createDataSource(Uri uri, boolean isPlaying, String cacheKey) {
		if (uri == null) {
			return null;
		}
		c.c.b.b.h.a_2 cache = getCache();
		return new LocalVideoSource(cache, uri.getPath(), isPlaying, encryptionInfo, cacheKey);
	}

}

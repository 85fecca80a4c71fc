/*
 * Adapts Android's MediaPlayer to the app's VideoPlayer interface, mostly by forwarding each call
 * to the wrapped player and returning 0, false or null when there is no player. Track listing,
 * track switching and the prepared check go through an AndroidTrackSelector built on the same
 * MediaPlayer. It also listens to a TextureView and keeps a saved SurfaceTexture, which
 * onSurfaceTextureAvailable reattaches and stop releases. Callers set a source with setDataSource,
 * then call prepareAsync, then start. Encrypted local files are fed to the player through a custom
 * source instead of a URI.
 */
package app.player.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import app.media.info.FormatInfo;
import app.media.info.TrackInfo;
import app.player2.PlayerStubs;
import app.player2.TrackInfoProvider;
import app.player2.VideoPlayer;
import app.util.Logger;
import app.util.MediaUtils;
import app.util.xor.CryptoFacade;
import app.util.EncryptInfo;
import app.util.xor.EncryptedMediaSource;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

public class AndroidMediaPlayer implements VideoPlayer, TextureView.SurfaceTextureListener {
    public static final String TAG = "h";
    /**
     * Texture saved by setVideoTextureView when the view was already available; it is put back on
     * the view when a new texture appears, and released by stop.
     */
    public SurfaceTexture surfaceTexture;
    public VideoPlayer.OnTimeChangeListener eventListener;
    public MediaPlayer mPlayer;
    /**
     * Last value stored through setBufferPercentage; reset sets it back to 0.
     */
    public int bufferPercentage;
    public TextureView textureView;
    public TrackInfoProvider trackSelector;

    public AndroidMediaPlayer(Context context) {
        mContext = context;
        mPlayer = new MediaPlayer();
        // The selector shares this MediaPlayer, so track queries and track switches act on the
        // same playback.
        trackSelector = new AndroidTrackSelector(mPlayer);
    }

    public Context mContext;

    /**
     * The id is passed to the selector, which selects the track with that index and returns true
     * if the selection did not throw.
     */
    @Override
    public boolean hasCache(String cache) {
        if (trackSelector != null) {
            return trackSelector.hasCache(cache);
        }
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return this.bufferPercentage;
    }

    @Override
    public Bitmap getCurrentFrame(String url, long timeUs) {
        // The frame is read from the given url by MediaUtils, separately from the playing
        // MediaPlayer.
        return MediaUtils.extractFrame(url, timeUs);
    }

    @Override
    public int getCurrentPosition() {
        return (mPlayer != null) ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return (mPlayer != null)?mPlayer.getDuration():0;
    }

    @Override
    public TrackInfo getTrackInfo() {
        if (trackSelector != null) {
            return trackSelector.getTrackInfo();
        }
        return null;
    }

    @Override
    public int getVideoHeight() {
        return (mPlayer != null)?mPlayer.getVideoHeight():0;
    }

    @Override
    public int getVideoWidth() {
        return (mPlayer != null)?mPlayer.getVideoWidth():0;
    }

    @Override
    public boolean isPrepared() {
        // The selector decides this from the API level alone, not from the player's state.
        if(trackSelector != null){
            return trackSelector.isPrepared();
        }
        return false;
    }

    @Override
    public boolean isSupportBufferPercentage() {
        return true;
    }

    @Override
    public boolean isSupportLoadingPercentage() {
        return false;
    }

    @Override
    public boolean isPlayable() {
        return PlayerStubs.isLooping(this);
    }

    @Override
    public boolean isPlaying() {
        return (mPlayer != null)?mPlayer.isPlaying():false;
    }

    @Override
    public int getLoadingPercentage() {
        return 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.info(TAG, "onSurfaceTextureAvailable...");
        try {
            // A saved texture means the view was already available earlier. The fresh texture is
            // released and the saved one is put back on the view, so the player keeps drawing into
            // that texture.
            if ((surfaceTexture != null)) {
                if (textureView != null && mPlayer != null && surface != null) {
                    // TextureView.setSurfaceTexture exists only from API 16, so older devices skip
                    // the swap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        surface.release();
                        textureView.setSurfaceTexture(surfaceTexture);
                        mPlayer.setSurface(new Surface(surfaceTexture));
                    }
                }
            } else {
                // With no saved texture, the player draws straight into the view's new texture.
                if (mPlayer != null && surface != null) {
                    mPlayer.setSurface(new Surface(surface));
                }
            }
        } catch (Exception e) {
            // Errors while attaching are logged, not thrown, so they do not escape the view
            // callback.
            Logger.error(TAG, "setSurface error=" + e.toString());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.info(TAG, "onSurfaceTextureDestroyed...");
        // Returning false tells TextureView not to release the texture itself; the saved texture
        // is released later by stop.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void prepareAsync(boolean cache) {
        // The cache flag is ignored. The MediaPlayer's own asynchronous prepare runs, and its end
        // is reported through the prepared listener.
        if (mPlayer != null) {
            mPlayer.prepareAsync();
        }
    }

    @Override
    public void releaseDisplay() {
    }

    @Override
    public void stop() {
        // Only the saved texture is released and cleared; the MediaPlayer is left as it is, so the
        // next onSurfaceTextureAvailable uses the new texture directly.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    public void reset() {
        // Clearing the percentage keeps the old source's value from showing for the next one.
        bufferPercentage = 0;
        if (mPlayer != null) {
            mPlayer.reset();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (mPlayer != null) {
            mPlayer.seekTo(msec);
        }
    }

    @Override
    public void setAudioStreamType(int streamType) {
        if (mPlayer != null) {
            mPlayer.setAudioStreamType(streamType);
        }
    }

    @Override
    public void setDataSource(Uri[] iterator, Map<String, String> headers) throws IOException {
        // A null array is ignored, and only the first URI is used.
        if(iterator==null)return;
        Uri uri = iterator[0];
        String filePath = uri.getPath();
        // This branch runs only on API 23 and later, and only for a non-empty path that
        // CryptoFacade reports as encrypted. Any other path, or any file on older devices, goes
        // through the normal URI branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(filePath) && CryptoFacade.isEncrypted(filePath)) {
            Logger.error(TAG,"encrypt video, use decryptMediaSource filePath=" + filePath);
            // The open file and the header info parsed from it are handed to the source together,
            // so the file is not closed here.
            RandomAccessFile raf = new RandomAccessFile(filePath, "r");
            EncryptInfo encryptInfo = CryptoFacade.parseInfo(raf);
            EncryptedMediaSource source = new EncryptedMediaSource(encryptInfo, raf);
            mPlayer.setDataSource(source);
        } else {
            if (mPlayer != null) {
                // API 14 and later pass the context and the request headers; older versions only
                // get the URI string, and the headers are not used.
                if (Build.VERSION.SDK_INT >= 14) {
                    mPlayer.setDataSource(mContext, uri, headers);
                } else {
                    mPlayer.setDataSource(uri.toString());
                }
            }
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (mPlayer != null) {
            // Mute sets both channels to 0, and unmute sets both to 1, so any earlier custom
            // volume is not restored.
            if (mute)
                mPlayer.setVolume(0, 0);
            else
                mPlayer.setVolume(1, 1);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        if (mPlayer != null) {
            // Each adapter gets this player along with the app listener, which joins the
            // MediaPlayer callback to the VideoPlayer one.
            mPlayer.setOnBufferingUpdateListener(new BufferingListenerAdapter(this, listener));
        }
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(new CompletionListenerAdapter(this, listener));
        }
    }

    @Override
    public void setOnErrorListener(final VideoPlayer.OnErrorListener listener) {
        if (mPlayer != null) {
            mPlayer.setOnErrorListener(new ErrorListenerAdapter(this, listener));
        }
    }

    @Override
    public void setOnInfoListener(final VideoPlayer.OnInfoListener listener) {
        if (mPlayer != null) {
            mPlayer.setOnInfoListener(new InfoListenerAdapter(this, listener));
        }
    }

    @Override
    public void setOnPreparedListener(final VideoPlayer.OnPreparedListener listener) {
        if (mPlayer != null) {
            mPlayer.setOnPreparedListener(new PreparedListenerAdapter(this, listener));
        }
    }

    @Override
    public void setOnSeekCompleteListener(final VideoPlayer.OnSeekCompleteListener listener) {
        if (mPlayer != null) {
            mPlayer.setOnSeekCompleteListener(new SeekCompleteListenerAdapter(this, listener));
        }
    }

    @Override
    public void setOnSurfaceChangedListener(OnSurfaceChangedListener l) {

    }

    @Override
    public void setOnVideoSizeChangedListener(final VideoPlayer.OnVideoSizeChangedListener listener) {
        if (mPlayer != null) {
            mPlayer.setOnVideoSizeChangedListener(new VideoSizeListenerAdapter(this, listener));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void setPlaySpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPlayer != null) {
                PlaybackParams params = mPlayer.getPlaybackParams();
                Logger.debug(TAG,"setPlaySpeed=" + speed);
                // Speeds outside (0, 4] are dropped with no error, so 5.0 or 0 leaves the current
                // speed as it was. Below API 23 the call does nothing.
                if (speed > 0 && speed <= 4) {
                    params.setSpeed(speed);
                    mPlayer.setPlaybackParams(params);
                }
            }
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mPlayer != null) {
            mPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    /**
     * The listener is always installed. If the view is not yet available, no texture is stored
     * and the player gets its surface when the texture becomes available.
     */
    @Override
    public void setVideoTextureView(android.view.TextureView view) {
        if (mPlayer != null && view != null) {
            if (view.isAvailable()) {
                // The saved texture lets onSurfaceTextureAvailable put it back if the view later
                // creates a new one.
                surfaceTexture = view.getSurfaceTexture();
                mPlayer.setSurface(new Surface(surfaceTexture));
            }
            view.setSurfaceTextureListener(this);
            this.textureView = view;
        }
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    @Override
    public void setTrackVolume(int audioSession, float lvolume) {
        if (mPlayer != null) {
            // The audioSession value is used as the aux effect id, and lvolume sets how much of
            // the signal is sent to that effect.
            mPlayer.attachAuxEffect(audioSession);
            mPlayer.setAuxEffectSendLevel(lvolume);
        }
    }

    public VideoPlayer.OnTimeChangeListener getEventListener() {
        return eventListener;
    }

    public MediaPlayer getMediaPlayer() {
        return mPlayer;
    }

    public void setBufferPercentage(int percent) {
        // Stored as given, with no range check; getBufferPercentage returns it.
        bufferPercentage = percent;
    }

    @Override
    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        eventListener = listener;
    }

    @Override
    public FormatInfo getAudioFormat() {
        return PlayerStubs.getAudioFormat(this);
    }

    @Override
    public FormatInfo getVideoFormat() {
        return PlayerStubs.getVideoFormat(this);
    }

}

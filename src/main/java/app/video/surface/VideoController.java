/*
 * Connects one video surface to one player and sizes that surface for the current display mode.
 * createSurface builds a SurfaceView- or TextureView-backed surface and registers this object as
 * its callback, so surface lifecycle, configuration and measure events arrive here. Lifecycle
 * events are forwarded to the VideoPlayer given by setPlayer. Two sizing paths share the videoMode
 * field: setVideoLayout writes FrameLayout parameters from screen and video size, while onMeasure
 * picks a measure method by mode. Sizing needs createSurface and setPlayer first, and release
 * drops context, surface and player.
 */
package app.video.surface;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.Logger;
import app.util.ScreenUtils;

import com.ixnobex.library.player.surface.VideoSurfaceView;
import com.ixnobex.library.player.surface.VideoTextureView;

public class VideoController implements VideoCallback {
    public String TAG = "QT_"+VideoController.class.getSimpleName();
    /**
     * Set by createSurface; the null checks throughout treat a missing surface as a reason to do
     * nothing.
     */
    public VideoSurface videoSurface = null;
    public VideoPlayer videoPlayer;
    public Context mContext;
    /**
     * Display mode read by both sizing paths. 0 keeps the native size, 2 matches the width and 3
     * fills the screen. 4, 5 and 6 force 16:9, 4:3 and 2:1, and 7 fills using the video's own
     * ratio. The default 1, like any unlisted value, keeps the video's aspect ratio.
     */
    public int videoMode = 1;
    /**
     * Screen size in pixels from the last configuration change, set only on Android O and later.
     * setVideoLayout uses it instead of the ScreenUtils size only while the Activity is in
     * picture-in-picture mode.
     */
    public int screenWidth;
    public int screenHeight;

    public VideoController(Context context) {
        // Holds the application context rather than the given one, so the controller keeps no
        // reference to a passed Activity. For the same reason, isInPipMode reaches the Activity
        // through the view's parent.
        mContext = context.getApplicationContext();
    }

    /**
     * Maps 0 to a VideoSurfaceView, 1 to a VideoTextureView, and any other value except 2 to a
     * VideoSurfaceView. Type 2 needs a surface from an earlier call, since the log line below
     * dereferences videoSurface. Each call registers this controller as the surface's callback
     * again.
     */
    public VideoSurface createSurface(int surfaceType) {
        switch (surfaceType) {
            case 0:
                videoSurface = new VideoSurfaceView(mContext);
                break;
            case 1:
                videoSurface = new VideoTextureView(mContext);
                break;
            case 2:
                // type 2 keeps the current surface
                break;
            default:
                videoSurface = new VideoSurfaceView(mContext);
                break;
        }

        Logger.debug(TAG, "surfaceType = " + surfaceType + " SURFACE_TYPE = " + videoSurface.getSurfaceType());

        videoSurface.setCallBack(this);
        return videoSurface;
    }

    /**
     * Reports -1 while no player is set, otherwise the player's own type.
     */
    @Override
    public int getPlayerType() {
        if (videoPlayer != null) {
            return videoPlayer.getPlayerType();
        }
        return -1;
    }


    /**
     * Forwards only when a player is set; surface events arriving before setPlayer are dropped,
     * not queued for later.
     */
    @Override
    public void onSurfaceCreated() {
        if (videoPlayer != null) {
            videoPlayer.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged() {

        if (videoPlayer != null) {
            videoPlayer.onSurfaceChanged();
        }
    }

		/**
		 * Delegates the offset to the surface; before createSurface or after release the call has
		 * no effect.
		 */
		public void setSurfaceOffset(int x, int y,int anchor) {
				if (videoSurface!=null) {
						videoSurface.setSurfaceOffset(x,y,anchor);
				}
		}

    @Override
    public void onSurfaceDestroyed() {


        if (videoPlayer != null) {
            videoPlayer.onSurfaceDestroyed();
        }

    }

    /**
     * Returns -1 without a surface; attachToPlayer switches on this value, 0 meaning a
     * SurfaceHolder and 1 a TextureView.
     */
    public int getSurfaceType() {
        if (videoSurface != null) {
            return videoSurface.getSurfaceType();
        }

        return -1;
    }

    public int getVideoMode() {
        return videoMode;
    }

    /**
     * Hands the surface to a player of the separate app.player2 type. Type 0 passes the
     * SurfaceHolder via setDisplay, and type 1 passes the view cast to TextureView. Any other
     * type, or a missing player or surface, does nothing.
     */
    public void attachToPlayer(app.player2.VideoPlayer player) {
        if (player != null && videoSurface != null) {
            switch (getSurfaceType()) {
                case 0:
                    player.setDisplay(videoSurface.getSurfaceHolder());
                    break;
                case 1:
                    player.setVideoTextureView((TextureView) videoSurface.getSurfaceView());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On Android O and later, converts the new screen size from dp to pixels into screenWidth and
     * screenHeight, then reruns setVideoLayout with the stored mode. On older versions the fields
     * keep their earlier values, zero if never set, which leaves the picture-in-picture override
     * off.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Logger.debug(TAG, "onConfigurationChanged");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mContext != null) {
            screenWidth = ScreenUtils.dp2px(mContext, newConfig.screenWidthDp);
            screenHeight = ScreenUtils.dp2px(mContext, newConfig.screenHeightDp);
        }

        updateVideoLayout();
    }

    /**
     * Returns false when the player or surface is missing. Otherwise modes 2, 3 and 0 have their
     * own methods, 4 to 7 share measureByVideoMode, and every other value, including the default
     * 1, keeps the aspect ratio. measureByVideoMode can still return false while the video size is
     * unknown.
     */
    @Override
    public boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (videoPlayer == null || videoSurface == null) {
            return false;
        } else {
            Logger.debug(TAG, "onMeasure widthMeasureSpec = " + widthMeasureSpec + " heightMeasureSpec = " + heightMeasureSpec + " mVideoMode=" + videoMode);
            if (2 == videoMode) {
                return measureMatchWidth(widthMeasureSpec, heightMeasureSpec);
            } else {
                if (3 == videoMode) {
                    return measureFitXY(widthMeasureSpec, heightMeasureSpec);
                } else {
                    if (0 == videoMode) {
                        return measureKeepOrigin(widthMeasureSpec, heightMeasureSpec);
                    } else if (4 == videoMode || 5 == videoMode || 6 == videoMode || 7 == videoMode) {
                        return measureByVideoMode(widthMeasureSpec, heightMeasureSpec);
                    } else {
                        return measureKeepAspectRatio(widthMeasureSpec, heightMeasureSpec);
                    }
                }
            }
        }
    }

    /**
     * Drops the context, surface and player references; the null checks in the lifecycle and
     * layout methods then turn those calls into no-ops.
     */
    public void release() {
        mContext = null;
        videoSurface = null;
        videoPlayer = null;
    }

    /**
     * Stores the mode first, even without a player or surface, so a later updateVideoLayout or
     * onMeasure applies it. The layout parameters are rewritten only once both exist.
     */
    public void setVideoLayout(final int mode) {

        Logger.debug(TAG, "setVideoLayout mode=" + mode);
        videoMode = mode;


        if (videoPlayer != null && videoSurface != null) {

            final View mSurfaceView = videoSurface.getSurfaceView();
            if (mSurfaceView == null) {
                return;
            }

            int lWidth = videoPlayer.getVideoWidth();
            int lHeight = videoPlayer.getVideoHeight();

            int windowWidth = ScreenUtils.getScreenWidth(mContext);
            int windowHeight = ScreenUtils.getScreenHeight(mContext);

            // In picture-in-picture mode the size from the last configuration change replaces the
            // ScreenUtils size. Both fields must be positive, so before any configuration change
            // the ScreenUtils size stays.
            if (screenWidth > 0 && screenHeight > 0 && isInPipMode(mSurfaceView)) {
                windowWidth = screenWidth;
                windowHeight = screenHeight;
            }

            // An unknown video dimension of 0 is replaced by the window dimension, which keeps the
            // divisions below from dividing by zero. With both unknown, the video takes the
            // window's ratio.
            if (lHeight == 0) {
                lHeight = windowHeight;
            }

            if (lWidth == 0) {
                lWidth = windowWidth;
            }

            // The cast requires the surface view to sit in a FrameLayout, as setVideoScale also
            // assumes.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            if (mode != 0) {
                switch (mode) {
                    // Uses the full window width, with height from the video ratio, capped at the
                    // window height. For example, a 1280x720 video in a 1080x1920 window gives
                    // 720*1080/1280 = 607, so the result is 1080x607.
                    case 2: {

                        int width = windowWidth;
                        int height = (int) (lHeight * windowWidth * 1.0f / lWidth);

                        if (height > windowHeight) {
                            height = windowHeight;
                        }

                        lp.width = width;
                        lp.height = height;
                        break;
                    }
                    // Stretches to the whole window whatever the video ratio.
                    case 3: {
                        lp.width = windowWidth;
                        lp.height = windowHeight;
                        break;
                    }
                    // Leaves the real size to measureByVideoMode, which onMeasure calls for these
                    // modes.
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        break;
                    // Fits along the window's shorter side: a portrait window takes full width, a
                    // landscape one full height. For example, 1280x720 in a 2340x1080 window gives
                    // width 1280*1080/720 = 1920 and height 1080; integer division truncates.
                    default:
                        if (windowHeight > windowWidth) {

                            lp.width = windowWidth;
                            lp.height = windowWidth * lHeight / lWidth;
                        } else {
                            lp.width = lWidth * windowHeight / lHeight;
                            lp.height = windowHeight;
                        }
                }
            } else {
                // Mode 0 clamps each dimension to the window separately without keeping the ratio,
                // so a 3840x2160 video in a 1080x1920 window becomes 1080x1920.
                int mHeight = lHeight >= windowHeight ? windowHeight : lHeight;
                lp.width = lWidth >= windowWidth ? windowWidth : lWidth;
                lp.height = mHeight;
            }

            lp.gravity = Gravity.CENTER;

            mSurfaceView.setLayoutParams(lp);

        }
    }

    /**
     * Reapplies the stored mode, as onConfigurationChanged does after a size change.
     */
    public void updateVideoLayout() {
        Logger.debug(TAG, "updateVideoLayout mVideoMode=" + videoMode);
        setVideoLayout(videoMode);
    }

    /**
     * Supplies the player whose video size drives sizing and which receives surface lifecycle
     * events; the guarded sizing methods do nothing without it.
     */
    public void setPlayer(VideoPlayer player) {
        this.videoPlayer = player;
    }

    /**
     * Sizes the surface to the full ScreenUtils screen size, ignoring the measure specs and video
     * size. For a rotated texture view, a portrait screen size is swapped so width is the longer
     * side. Returns true whenever player and surface exist, even if the screen size is not
     * positive and nothing is set.
     */
    public final boolean measureFitXY(int widthMeasureSpec, int heightMeasureSpec) {

        if (videoPlayer != null && videoSurface != null) {

            Logger.debug(TAG, "onMeasureFitXY");
            int lWidth = videoPlayer.getVideoWidth();
            int lHeight = videoPlayer.getVideoHeight();

            View.getDefaultSize(lWidth, widthMeasureSpec);
            View.getDefaultSize(lHeight, heightMeasureSpec);

            int windowWidth = ScreenUtils.getScreenWidth(mContext);
            int windowHeight = ScreenUtils.getScreenHeight(mContext);

            if (isTextureSurface() && windowWidth < windowHeight) {
                int temp = windowWidth;
                windowWidth = windowHeight;
                windowHeight = temp;
            }

            if (windowWidth > 0 && windowHeight > 0) {
                videoSurface.setLayoutSize(windowWidth, windowHeight);
                setVideoScale(windowWidth, windowHeight);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Expects a non-null player and surface, which onMeasure checks before calling. getDefaultSize
     * with Integer.MIN_VALUE returns the spec size for AT_MOST and EXACTLY but Integer.MIN_VALUE
     * for UNSPECIFIED. An unspecified dimension therefore fails the positive check, as does an
     * unknown video size; nothing is set, yet true is returned.
     */
    public final boolean measureMatchWidth(int widthMeasureSpec, int heightMeasureSpec) {

        int width = View.getDefaultSize(Integer.MIN_VALUE, widthMeasureSpec);
        int height = View.getDefaultSize(Integer.MIN_VALUE, heightMeasureSpec);

        int lWidth = videoPlayer.getVideoWidth();
        int lHeight = videoPlayer.getVideoHeight();

        if (width > 0 && height > 0 && lWidth > 0 && lHeight > 0) {

            int mWidth = width;
            // Height follows the video ratio at full spec width and is capped at the spec height;
            // a 1280x720 video in a 1080-wide, 1920-high spec gives 607.
            int mHeight = (int) ((lHeight * width * 1.0f) / lWidth);

            if (mHeight > height) {
                mHeight = height;
            }

            videoSurface.setLayoutSize(mWidth, mHeight);
            setVideoScale(mWidth, mHeight);
        }

        return true;
    }

    /**
     * Expects a non-null player, which onMeasure checks. Bounds start as the screen size and
     * become the parent ViewGroup's size when the surface view has one. A parent not yet laid out
     * reports 0, so any positive video size then counts as too large.
     */
    public final boolean measureKeepOrigin(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.debug(TAG, "measureKeepOrigin");

        int lWidth = videoPlayer.getVideoWidth();
        int lHeight = videoPlayer.getVideoHeight();

        int windowWidth = 0;
        int windowHeight = 0;
        // With mContext null, as after release, the bounds check is skipped and the native size is
        // applied directly.
        if (mContext != null) {
            windowWidth = ScreenUtils.getScreenWidth(mContext);
            windowHeight = ScreenUtils.getScreenHeight(mContext);

            if (videoSurface != null && videoSurface.getSurfaceView() != null && videoSurface.getSurfaceView().getParent() instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) videoSurface.getSurfaceView().getParent();
                windowWidth = vg.getWidth();
                windowHeight = vg.getHeight();
            }

            if (lWidth > windowWidth || lHeight > windowHeight) {
                //如果超出屏幕，则按照原始比例缩放
                measureKeepAspectRatio(widthMeasureSpec, heightMeasureSpec);
                // The early return skips the native-size path, since measureKeepAspectRatio has
                // already set both the surface size and the layout parameters.
                return true;
            }
        }

        int mWidth = lWidth;
        int mHeight = lHeight;

        // A rotated texture view gets width and height swapped, so a 1280x720 video is laid out as
        // 720x1280.
        if (isTextureSurface()) {
            mWidth = lHeight;
            mHeight = lWidth;
        }

        videoSurface.setLayoutSize(mWidth, mHeight);
        setVideoScale(mWidth, mHeight);

        return true;
    }

    /**
     * Returns false when the player, the surface or a positive video size is missing.
     */
    public final boolean measureByVideoMode(int widthMeasureSpec, int heightMeasureSpec) {

        if (videoPlayer == null || videoSurface == null) {
            return false;
        }

        int lWidth = videoPlayer.getVideoWidth();
        int lHeight = videoPlayer.getVideoHeight();

        if (lWidth <= 0 || lHeight <= 0) {
            return false;
        }

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // The spec size is read whatever the spec mode. A target ratio wider than this one makes
        // width the binding side.
        float specAspectRatio = (float) width / (float) height;

        float videoAspectRatio;
        // Modes 4, 5 and 6 force 16:9, 4:3 and 2:1; mode 7 and any other mode use the video's own
        // ratio.
        switch (videoMode) {
            case 4:
                videoAspectRatio = 16.0f / 9.0f;
                break;
            case 5:
                videoAspectRatio = 4.0f / 3.0f;
                break;
            case 6:
                videoAspectRatio = 2.0f;
                break;
            default:
                videoAspectRatio = (float) lWidth / lHeight;
        }

        boolean widthfixed = videoAspectRatio > specAspectRatio;

        // Modes 4 to 6 fit inside the spec. For 16:9 in a 1080x1920 spec the spec ratio is 0.5625,
        // so width stays 1080 and height becomes 1080/1.777 = 607.
        switch (videoMode) {
            case 4:
            case 5:
            case 6:
                if (widthfixed) {
                    height = (int) (width / videoAspectRatio);
                } else {
                    width = (int) (height * videoAspectRatio);
                }
                break;
            // Mode 7 enlarges the non-binding side instead, so a 1920x1080 video in a 1080x1920
            // spec becomes 3413x1920. A rotated texture view whose result covers the screen in
            // both directions is clamped to the screen size.
            case 7:
                // fill the spec, cropping the longer side
                if (widthfixed) {
                    width = (int) (height * videoAspectRatio);
                } else {
                    height = (int) (width / videoAspectRatio);
                }
                if (isTextureSurface() && mContext != null && width >= ScreenUtils.getScreenWidth(mContext) && height >= ScreenUtils.getScreenHeight(mContext)) {
                    width = ScreenUtils.getScreenWidth(mContext);
                    height = ScreenUtils.getScreenHeight(mContext);
                }
                break;
            // onMeasure sends only modes 4 to 7 here, so this branch serves direct calls with
            // other modes. It caps the binding side at the video's native size, so small videos
            // are not enlarged.
            default:
                //按照视频大小
                if (widthfixed) {
                    //以宽为准
                    width = Math.min(lWidth, width);
                    height = (int) (width / videoAspectRatio);
                } else {
                    //以高为准
                    height = Math.min(lHeight, height);
                    width = (int) (height * videoAspectRatio);
                }
        }

        // For a rotated texture view the longer side of the result becomes the width.
        if (isTextureSurface() && width < height) {
            int temp = width;
            width = height;
            height = temp;
        }

        Logger.debug(TAG, "width=" + width + "--height=" + height + "--videoMode=" + videoMode);
        videoSurface.setLayoutSize(width, height);
        setVideoScale(width, height);

        return true;
    }

    /**
     * Returns false without player or surface. For a rotated texture view, the video dimensions
     * are swapped, and the spec sizes too when the width spec is smaller, before the calculation.
     * If the video size is not positive, the getDefaultSize results are applied unchanged.
     */
    public final boolean measureKeepAspectRatio(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoPlayer == null || videoSurface == null) {
            return false;
        }
        //根据横竖方向进行调整
        int lWidth = videoPlayer.getVideoWidth();
        int lHeight = videoPlayer.getVideoHeight();

        if (isTextureSurface()) {
            int temp = lWidth;
            lWidth = lHeight;
            lHeight = temp;
        }

        int width = View.getDefaultSize(lWidth, widthMeasureSpec);
        int height = View.getDefaultSize(lHeight, heightMeasureSpec);
        Logger.debug(TAG, "measureKeepAspectRatio width = " + width + " height = " + height
                + " mVideoWidth=" + lWidth + " mVideoHeight=" + lHeight);
        if (lWidth > 0 && lHeight > 0) {

            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

            if (isTextureSurface() && widthSpecSize < heightSpecSize) {
                int temp = widthSpecSize;
                widthSpecSize = heightSpecSize;
                heightSpecSize = temp;
            }

            // Cross-multiplying compares ratios without floats. For a 1920x1080 video in an exact
            // 1080x1920 spec, 1920*1920 exceeds 1080*1080, so height shrinks to 1080*1080/1920 =
            // 607.
            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize;
                height = heightSpecSize;

                // adjust size based on aspect ratio
                if (lWidth * height < width * lHeight) {
                    width = lWidth * height / lHeight;
                } else if (lWidth * height > width * lHeight) {
                    height = lHeight * width / lWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                // An exact width of 1080 with a 1920x1080 video gives 607. A smaller AT_MOST
                // height caps it and the ratio is given up.
                height = width * lHeight / lWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                width = height * lWidth / lHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = lWidth;
                height = lHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize;
                    width = height * lWidth / lHeight;
                }
                // Width is checked after height. Each fix only shrinks both sides, so the result
                // ends within both AT_MOST limits.
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize;
                    height = width * lHeight / lWidth;
                }
            }
        }
        Logger.debug(TAG, "measureKeepAspectRatio width = " + width + " height = " + height);
        // The result goes both to the surface's own size and to its FrameLayout parameters.
        videoSurface.setLayoutSize(width, height);
        setVideoScale(width, height);
        return true;
    }

    /**
     * Writes the size into the view's FrameLayout parameters and centers the view. It needs a
     * FrameLayout parent and does nothing without a surface or view.
     */
    public final void setVideoScale(int width, int height) {
        Logger.debug(TAG, "setVideoScale width = " + width + " height = " + height);
        if (videoSurface == null) {
            return;
        }

        View mSurfaceView = videoSurface.getSurfaceView();

        if (mSurfaceView == null) {
            return;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
        lp.height = height;
        lp.width = width;
        lp.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(lp);
    }

    /**
     * Uses the parent's context because mContext is the application context, never an Activity.
     * Returns false below Android O, without a parent, or when the parent's context is not an
     * Activity.
     */
    public final boolean isInPipMode(View view) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view.getParent();
                if (vg == null) {
                    return false;
                }
                Context lContext = vg.getContext();
                if (lContext instanceof Activity) {
                    result = ((Activity) lContext).isInPictureInPictureMode();
                }
            }
        }
        return result;
    }

    /**
     * True only for a VideoTextureView reporting isRotated; an unrotated texture view returns
     * false. This value gates every width and height swap in the measure methods.
     */
    public final boolean isTextureSurface() {
        if (videoSurface == null) {
            return false;
        }

        View mSurfaceView = videoSurface.getSurfaceView();
        return mSurfaceView instanceof VideoTextureView && ((VideoTextureView) mSurfaceView).isRotated();
    }

}

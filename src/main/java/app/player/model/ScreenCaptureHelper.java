/*
 * Saves a captured video frame as a quality-100 JPEG named by timestamp, returns a copy scaled to
 * a fixed width, and reports the saved path through CaptureCallback. resolveOutputDir picks and
 * creates the target folder. The class also maps a PlayParamsImpl onto a PlayerConfig through
 * PlayerConfig's builder.
 */
package app.player.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import app.media.player.util.PlayerConfig;
import app.media.player.util.MediaUrlUtils;
import app.player.control.PlayerListener;

import app.ui.ToastUtils;

import com.player.ui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 截取视频帧工具类
 */
public class ScreenCaptureHelper{


    /**
     * A null or empty dir falls back to a cut folder under the app cache directory; a relative dir
     * resolves against the process working directory. Missing folders are created, and the path is
     * returned whether or not that creation succeeded.
     */
    public static String resolveOutputDir(Context context, String dir) {
        String absolutePath=TextUtils.isEmpty(dir)
                ?new File(context.getCacheDir(),"cut").getAbsolutePath()
                :new File(dir).getAbsolutePath();
        File tmpFile=new File(absolutePath);
        if (!tmpFile.exists()){
            tmpFile.mkdirs();
        }
        return absolutePath;
    }


    /**
     * 转换为播放器配置对象
     *
     * @param config 要转换的配置
     * @return 播放器配置对象
     */
    public static PlayerConfig toPlayerConfig(PlayParamsImpl config, PlayerListener wrapperCallback) {
        PlayerConfig.PlayerConfigBuilder playerConfigBuilder = new PlayerConfig.PlayerConfigBuilder();
        // The layer comes from the wrapperCallback argument rather than config.wrapperCallback,
        // and auto-play is read from isHardwareAccelerated() at call time rather than from config.
        playerConfigBuilder.setLayer(wrapperCallback);
        playerConfigBuilder.setPlayerType(config.playerType);
        playerConfigBuilder.setUrls(config.urls);
        playerConfigBuilder.setAutoPlay(isHardwareAccelerated());
        playerConfigBuilder.setKeepAlive(config.playerContainerChange);
        playerConfigBuilder.setAllowSeek(config.orientationChange);
        playerConfigBuilder.setFullscreen(config.orientationOpen);
        playerConfigBuilder.setMuted(config.orientationAuto);
        playerConfigBuilder.setExtraParams(config.httpHeaders);
        playerConfigBuilder.setTag(config.ccUrl);
        playerConfigBuilder.setContainer(config.fullContainer);
        playerConfigBuilder.setTitle(config.movieId);
        playerConfigBuilder.position(config.position);
        playerConfigBuilder.setMediaSource(config.mediaSource);
        playerConfigBuilder.setFullscreen(config.orientationOpen);
        playerConfigBuilder.setSurfaceType(config.surfaceType);
        playerConfigBuilder.setListener(config.shareInfo);
        playerConfigBuilder.setRetryable(config.isPhoneStateChangedHandle);
        return playerConfigBuilder.build();
    }

    public static boolean isHardwareAccelerated() {
        return MediaUrlUtils.isNativeReady();
    }



    /**
     * 保存截图
     *
     * @param screenshot 截图
     */
    public static Bitmap saveScreenshot(Bitmap screenshot, Context context, CaptureCallback callback,String saveDir) {
        // With no usable bitmap, nothing is written and the callback is not called; the caller
        // gets a failure toast and null.
        if (screenshot == null || screenshot.isRecycled()) {
            ToastUtils.show(context, R.string.player_screen_capture_fail);
            return null;
        }
        //保存图片
        String fileName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());


        // The name is a 17-digit timestamp down to the millisecond; any file of the same name from
        // an earlier capture is deleted before writing.
        File srcFile = new File(resolveOutputDir(context,saveDir), fileName + ".jpg");
        if (srcFile.exists()) {
            srcFile.delete();
        }

        Bitmap result;
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(srcFile);
            // Scaling must happen here, inside the try, because the finally block recycles
            // screenshot.
            screenshot.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            result = scaleBitmap(screenshot, context.getResources().getDimensionPixelSize(R.dimen.meme_img_w));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {}
            }
            // The input bitmap is recycled on every path past the first check, so callers must not
            // use it after this call.
            if (screenshot != null && !screenshot.isRecycled()){
                screenshot.recycle();
            }
        }
        //图片是否保存成功
        if (!srcFile.exists() || srcFile.length() <= 1) {
            ToastUtils.show(context, R.string.player_screen_capture_fail);
            if (srcFile.exists()) {
                srcFile.delete();
            }
            return null;
        }
        // Reached only when the file exists and holds more than one byte; the callback runs
        // synchronously and must not be null.
        callback.onCaptured(srcFile.getAbsolutePath());
        return result;
    }



    /**
     * Applies one factor, size divided by width, to both axes, which keeps the aspect ratio: a
     * 1080x1920 frame with size 360 gives a factor of 0.333 and a 360x640 result. Any exception,
     * such as from a null bitmap, yields null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        try {
            float scaleWidth = (size * 1.0f) / bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // 第一个点的x与y+宽度与高度不能超过原始宽度、高度，否则会抛异常
            return scaledBitmap;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Receives the absolute path of the saved JPEG.
     */
    public interface CaptureCallback {
        void onCaptured(String filePath);
    }


}

/*
 * API-level checks and a one-shot video frame grab that opens a VideoThumbnailExtractor, reads one
 * frame and releases it in every case.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Build;

import app.thumbnail.VideoThumbnailExtractor;

public class MediaUtils {

	public static boolean isSupportedApi(int value) {
		// Only the value 1001 depends on the SDK level, needing 17 or later; any other value
		// passes.
		return value != 1001 || Build.VERSION.SDK_INT >= 17;
	}

	public static boolean isJellyBeanOrLater() {
		return Build.VERSION.SDK_INT >= 16;
	}

	public static Bitmap extractFrame(String fileName, long time) {
		VideoThumbnailExtractor retriever = null;
		try {
			retriever = new VideoThumbnailExtractor();
			retriever.setDataSource(fileName);
			// time is scaled by 1000 before the call, so 2500 becomes 2500000.
			return retriever.getFrameAtTime(time * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (retriever != null) {
				try {
					retriever.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when a step above threw, so any failure yields null.
		return null;
	}
}

/*
 * Exposes share-related values through the Companion alias of the Links singleton: an app
 * directory under external storage, a store listing URL for this package, and the group invite URL
 * in whatsappGroupUrl.
 */
package app.main;

import android.app.Application;
import android.os.Environment;

import com.galrifen.player.common.QuantumApplication;

import java.io.File;

public interface ShareLinks {
    public static final Links Companion = Links.INSTANCE;

    public static final class Links {
        public static String appDirectory;
        public static final Links INSTANCE = new Links();
        public static String whatsappGroupUrl;

        static {
            // Computed once when Links is first loaded, from the external storage root at that
            // moment plus the fixed folder name.
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            appDirectory = externalStorageDirectory.getAbsolutePath() + "/playerIt";
            whatsappGroupUrl = "https://chat.whatsapp.com/GROUP_INVITE_CODE";
        }

        /**
         * Built on each call from the running package name, with a fixed referrer query appended,
         * so each build flavor gets its own listing.
         */
        public final String getPlayStoreUrl() {
            Application application = QuantumApplication.getApplication();
            return "https://play.google.com/store/apps/details?id=" + application.getPackageName() + "&referrer=utm_source%3DGP_share%26utm_medium%3Dguidedial%26utm_campaign%3Dplayit";
        }

        public final String getAppDirectory() {
            return appDirectory;
        }

        public final String getWhatsappGroupUrl() {
            return whatsappGroupUrl;
        }
    }
}

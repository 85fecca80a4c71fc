/*
 * Exposes update settings read from the remote ConfigManager. The update switch item supplies the
 * enable flag and the target version rule. The update config item supplies the version, text,
 * image and link values. Nothing is cached, so every getter reads the current item on each call,
 * and toString reflects the remote values at that moment.
 */
package app.update.dialog;

import app.config2.ConfigManager;
import app.update.api.UpdateConfig;
import app.update.model.TargetVersion;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateRemoteConfig implements UpdateConfig {
    public static final Companion Companion = new Companion(null);

    public String getDownloadUrl() {
        // String getters fall back to "" when the key is missing.
        return ConfigManager.INSTANCE.getItem("update", "config").getString("download_url", "");
    }
    /**
     * Enabled only when enable equals 1; the default of 0, or any other value, leaves it off.
     */
    @Override public boolean isEnable() {
        return ConfigManager.INSTANCE.getItem("update", "switch").getInt("enable", 0) == 1;
    }
    /**
     * Falls back to 0 when no version code is stored.
     */
    @Override public long getVersionCode() {
        return ConfigManager.INSTANCE.getItem("update", "config").getLong("version_code", 0L);
    }
    @Override public String getPackageName() {
        return ConfigManager.INSTANCE.getItem("update", "config").getString("package_name", "");
    }
    /**
     * The link comes from the gp_link key, which toString also prints under that name.
     */
    @Override public String getUrl() {
        return ConfigManager.INSTANCE.getItem("update", "config").getString("gp_link", "");
    }
    @Override public String getDescription() {
        return ConfigManager.INSTANCE.getItem("update", "config").getString("description", "");
    }
    @Override public String getVersionName() {
        return ConfigManager.INSTANCE.getItem("update", "config").getString("version_name", "");
    }

    @Override
    public String getBannerUrl() {
        return ConfigManager.INSTANCE.getItem("update", "config").getString("banner_url", "");
    }

    @Override public String getTitle() {
        return ConfigManager.INSTANCE.getItem("update", "config").getString("title", "");
    }

    /**
     * Falls back to an empty TargetVersion; a null result raises a NullPointerException instead of
     * being returned.
     */
    @Override public TargetVersion getRule() {
        Object obj = ConfigManager.INSTANCE.getItem("update", "switch").getObject("target_version", TargetVersion.class, new TargetVersion());
        if (obj == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return (TargetVersion) obj;
    }

    /**
     * Lists enable, the rule and the config strings one per line; the package name is not
     * included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("enable=" + isEnable() + "\n");
        sb.append("target_version=" + getRule() + "\n");
        sb.append("version_name=" + getVersionName() + "\n");
        sb.append("version_code=" + getVersionCode() + "\n");

        sb.append("description=" + getDescription() + "\n");
        sb.append("banner_url=" + getBannerUrl() + "\n");
        sb.append("download_url=" + getDownloadUrl() + "\n");
        sb.append("title=" + getTitle() + "\n");
        sb.append("gp_link=" + getUrl() + "\n");

        sb.append("}");
        String result = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "sb.toString()");
        return result;
    }


    /**
     * Has no members; the static Companion field holds its single instance.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Supplies the prompt text, the target version code, the links and the version rule that Updater
 * reads.
 */
package app.update.api;

import app.update.model.TargetVersion;

public interface UpdateConfig {

    boolean isEnable();

    String getTitle();

    String getDescription();

    String getVersionName();

    long getVersionCode();

    String getBannerUrl();

    String getPackageName();

    String getUrl();

    TargetVersion getRule();

}

/*
 * Carries the version name and code plus the title, description and banner URL shown in the update
 * dialog.
 */
package app.update.model;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfo {
    public final String versionName;
    public final long versionCode;

    /**
     * Title and banner URL are non-final, so they can be replaced after construction.
     */
    public String title;
    public final String description;
    public String bannerUrl;

    /**
     * Version name, title and description must be non-null or construction throws; the banner URL
     * is not checked and may be null.
     */
    public UpdateInfo(String lastVerName, long versionCode, String title, String description, String bannerUrl) {
        Intrinsics.checkParameterIsNotNull(lastVerName, "lastVerName");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        this.versionName = lastVerName;
        this.versionCode = versionCode;
        this.title = title;
        this.description = description;
        this.bannerUrl = bannerUrl;
    }

    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }
}

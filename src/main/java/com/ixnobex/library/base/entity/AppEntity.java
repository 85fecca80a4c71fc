/*
 * Plain holder for an app's package name, display name, version name and version code. It has
 * getters only and no setters.
 */
package com.ixnobex.library.base.entity;

/**
 * The installed app as the package manager describes it.
 */
public class AppEntity {

    public String packageName;
    public String appName;
    public String appVer;
    /**
     * Long so that codes above the int range fit.
     */
    public long appVerCode;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVer() {
        return appVer;
    }

    public long getAppVerCode() {
        return appVerCode;
    }
}

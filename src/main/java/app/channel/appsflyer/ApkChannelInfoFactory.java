/*
 * Factory that builds an ApkChannelInfo for a path, which reads and caches that APK's channel data
 * while it is constructed.
 */
package app.channel.appsflyer;

import app.channel.source.ApkInfoSource;

public class ApkChannelInfoFactory implements ApkInfoSource.ApkInfoFactory {

    public ApkInfoSource newInstance(String apkPath) {
        return new ApkChannelInfo(apkPath);
    }
}

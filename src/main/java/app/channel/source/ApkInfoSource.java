/*
 * Contract for reading an APK's extra info and channel map, with a factory keyed by APK path.
 */
package app.channel.source;

import java.util.Map;

public interface ApkInfoSource {

    String getExtraInfo();

    Map<String, String> getChannelMap();

    interface ApkInfoFactory {
        ApkInfoSource newInstance(String apkPath);
    }
}

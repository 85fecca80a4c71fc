/*
 * Supplies ChannelIdProvider instances as ZipChannelReaders bound to the given APK path.
 */
package app.install.impl;

import app.channel.source.ChannelIdProvider;

public class ZipChannelReaderFactory implements ChannelIdProvider.ChannelIdFactory {

    @Override
    public ChannelIdProvider newInstance(String apkPath) {
        return new ZipChannelReader(apkPath);
    }
}

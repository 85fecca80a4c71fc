/*
 * Factory that creates an AppsFlyerChannelProvider for a dev key. Constructing it starts the SDK
 * immediately.
 */
package app.channel.appsflyer;

import app.channel.source.ChannelProvider;

public class AppsFlyerProviderFactory implements ChannelProvider.ProviderFactory {

    public ChannelProvider newInstance(String devkey) {
        return new AppsFlyerChannelProvider(devkey);
    }
}

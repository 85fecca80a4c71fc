/*
 * Contract for an object that exposes a source, a provider and a channel string, and that accepts
 * a callback, a consumer and a referrer listener.
 */
package app.channel.api;

import app.channel.source.ReferrerClient.ReferrerListener;

public interface ChannelSource {
    String getSource();
    String getProvider();
    void registerCallback(ChannelCallback callback);
    void registerConsumer(ChannelConsumer consumer);
    void registerListener(ReferrerListener listener);
    String getChannel();
}

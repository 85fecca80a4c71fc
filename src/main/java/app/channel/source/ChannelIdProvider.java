/*
 * Contract supplying a channel id, with a factory that builds one from a channel string.
 */
package app.channel.source;

public interface ChannelIdProvider {

    String getChannelId();

    interface ChannelIdFactory {
        ChannelIdProvider newInstance(String channel);
    }
}

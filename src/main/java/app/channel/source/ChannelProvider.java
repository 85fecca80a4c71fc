/*
 * Contract exposing a channel string, with a factory that builds a provider from a dev key.
 */
package app.channel.source;

public interface ChannelProvider {

    String getChannel();

    interface ProviderFactory {
        ChannelProvider newInstance(String devkey);
    }
}

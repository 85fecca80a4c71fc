/*
 * Contract for an object that applies a channel and returns a referrer string.
 */
package app.channel.source;

public interface ReferrerSource {
    void applyChannel(String channel);
    String getReferrer();
}

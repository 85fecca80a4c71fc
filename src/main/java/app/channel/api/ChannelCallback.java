/*
 * Callback contract that receives one channel string as its result.
 */
package app.channel.api;

public interface ChannelCallback {
    void onResult(String channel);
}

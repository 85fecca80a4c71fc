/*
 * Single-method contract that hands one itemSrc string to an implementation.
 */
package app.channel.api;

public interface ChannelConsumer {

    void accept(String itemSrc);
}

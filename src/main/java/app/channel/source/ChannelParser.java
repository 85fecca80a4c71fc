/*
 * Contract for taking pub and subpub from a map, and for parsing a channel string into such a map.
 */
package app.channel.source;

import java.util.Map;

public interface ChannelParser {

    String extractSubPub(Map<String, String> args);


    String extractPub(Map<String, String> args);


    Map<String, String> parse(String channel);
}

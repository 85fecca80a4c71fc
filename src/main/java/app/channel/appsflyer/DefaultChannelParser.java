/*
 * Channel parser that reads pub and subpub directly from a map and does not parse channel strings.
 */
package app.channel.appsflyer;

import app.channel.source.SecondaryChannelParser;

import java.util.Map;

public class DefaultChannelParser implements SecondaryChannelParser {

    public String extractSubPub(Map<String, String> args) {
        // A null or empty map returns null, the same result as a missing key.
        if (args != null && !args.isEmpty()) {
            return args.get("subpub");
        }
        return null;
    }

    public String extractPub(Map<String, String> args) {
        if (args != null && !args.isEmpty()) {
            return  args.get("pub");
        }
        return null;
    }

    /**
     * Always returns null, whatever channel is passed.
     */
    public Map<String, String> parse(String channel) {
        return null;
    }

}

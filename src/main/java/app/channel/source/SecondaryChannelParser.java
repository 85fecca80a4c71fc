/*
 * Subtype of ChannelParser with no extra members, which DefaultChannelParser implements.
 */
package app.channel.source;

public interface SecondaryChannelParser extends ChannelParser {
}

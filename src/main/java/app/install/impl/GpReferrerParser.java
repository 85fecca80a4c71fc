/*
 * Play referrer parser: ReferrerParser's utm parsing offered as a FallbackChannelParser.
 */
package app.install.impl;

import app.channel.source.FallbackChannelParser;

public class GpReferrerParser extends ReferrerParser implements FallbackChannelParser {
}

/*
 * Install-referrer parser: ReferrerParser's utm parsing offered as an ExtendedChannelParser.
 */
package app.install.impl;

import app.channel.source.ExtendedChannelParser;

public class GpInstallReferrerReader extends ReferrerParser implements ExtendedChannelParser {
}

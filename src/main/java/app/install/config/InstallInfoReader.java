/*
 * Contract for reading install source, campaign and channel, and for passing install-referrer
 * listeners to the underlying client.
 */
package app.install.config;

import app.channel.source.ReferrerClient;

public interface InstallInfoReader {

    String getInstallSource();

    String getInstallCampaign();

    void setCallback(ReferrerClient.ReferrerListener callback);

    String getChannel();
}

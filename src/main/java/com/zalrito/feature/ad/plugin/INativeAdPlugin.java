/*
 * A plugin that reports its platform name and takes ad requests.
 */
package com.zalrito.feature.ad.plugin;

/**
 * Plugin Interface
 */

public interface INativeAdPlugin {
    String getPlatform();

    void request(AdPluginRequest request);
}

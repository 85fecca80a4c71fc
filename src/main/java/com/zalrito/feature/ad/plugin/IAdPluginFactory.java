/*
 * Builds a native ad plugin from a platform name and extra string.
 */
package com.zalrito.feature.ad.plugin;

/**
 * Plugin Creator
 */

public interface IAdPluginFactory {
    INativeAdPlugin createAdPlugin(String platform, String extra);
}

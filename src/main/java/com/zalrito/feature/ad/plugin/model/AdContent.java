package com.zalrito.feature.ad.plugin.model;

/**
 * What a plugin request asks the ad platform for.
 */
public class AdContent {
}

package com.zalrito.feature.ad.plugin.model;

import java.io.Serializable;

/**
 * An image of an ad (icon or creative).
 */
public class AdImage implements Serializable {
    public String url;
}

package com.zalrito.feature.ad.plugin.model;

import java.io.Serializable;

/**
 * The video of an ad.
 */
public class AdVideo implements Serializable {
    public String url;

    public String getUrl() {
        return url;
    }
}

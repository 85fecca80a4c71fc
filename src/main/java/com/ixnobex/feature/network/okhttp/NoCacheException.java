package com.ixnobex.feature.network.okhttp;

import java.io.IOException;

/**
 * An only-if-cached request found nothing in the cache.
 */
public class NoCacheException extends IOException {

    public NoCacheException(String message) {
        super(message);
    }
}

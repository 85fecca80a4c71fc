package com.ixnobex.feature.network.publish.config;

/**
 * Receives unexpected errors met by the network layer.
 */
public interface CrashReporter {

    void report(Throwable e);

    void report(Throwable e, String message);

    void report(String message);
}

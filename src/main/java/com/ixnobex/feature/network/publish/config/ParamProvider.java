package com.ixnobex.feature.network.publish.config;

import java.util.Map;

/**
 * Supplies the app's own public request parameters. A non-empty getAllPublicParams replaces the
 * defaults; the other values are added to them when not empty.
 */
public interface ParamProvider {

    String getAppLocale();

    String getAppRegion();

    String getStartType();

    Map<String, String> getAllPublicParams();

    Map<String, String> getExtraPublicParam();
}

/*
 * Receives a duration for a URL and a metric key, used by the timing interceptor when one is
 * configured.
 */
package app.net.http;

public interface MetricReporter {
    void report(String url, String key, double duration);
}

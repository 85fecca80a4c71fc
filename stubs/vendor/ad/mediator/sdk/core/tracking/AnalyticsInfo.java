// Stand-in for the house-ad mediation SDK (vendor.ad.mediator.sdk), which no registry serves; ad
// services are not rebuilt.
// How an ad was obtained (source, load time, request and fill counts), reported with its events.
package vendor.ad.mediator.sdk.core.tracking;

public class AnalyticsInfo {
    private String source = "";
    private long loadTime;
    private int requestCount;
    private int fillCount;

    public String getSource() {
        return source;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getFillCount() {
        return fillCount;
    }
}

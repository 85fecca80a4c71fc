/*
 * Process-wide single instance that forwards contains and enqueue to one DownloadCache; both calls
 * do nothing when the public cache field is null, and contains then returns false.
 */
package app.download;

public class CacheManager {
    public static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public DownloadCache cache = new DownloadCache();

    public boolean contains(String input) {
        return cache != null && cache.contains(input);
    }

    public void enqueue(String input, String dir, String name) {
        if (cache != null) {
            cache.enqueue(input, dir, name);
        }
    }
}

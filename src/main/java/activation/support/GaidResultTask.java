/*
 * Runnable that, when run, hands the fetcher's did to the fetcher's callback, and does nothing if
 * no callback is set.
 */
package activation.support;

public class GaidResultTask implements Runnable {
    public final DidFetcher fetcher;

    public GaidResultTask(DidFetcher mGaidFetcher) {
        this.fetcher = mGaidFetcher;
    }

    @Override
    public void run() {
        if (DidFetcher.getCallback(fetcher) != null) {
            DidFetcher.getCallback(fetcher).onDidFetched(DidFetcher.getDid(fetcher));
        }
    }
}

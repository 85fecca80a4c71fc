/*
 * Runnable that, when run, reports a skipped fetch to the fetcher's callback; with no callback it
 * has no effect.
 */
package activation.support;

public class TimeoutTask implements Runnable {
    public final DidFetcher fetcher;

    public TimeoutTask(DidFetcher mGaidFetcher) {
        this.fetcher = mGaidFetcher;
    }

    @Override
    public void run() {
        if (DidFetcher.getCallback(fetcher) != null) {
            DidFetcher.getCallback(fetcher).onFetchSkipped();
        }
    }
}

/*
 * Bridges the GAID fetch to activation: a fetched value starts ActivationManager.startRequest, and
 * the value itself is not used here; a skipped fetch does nothing.
 */
package activation.flow;

import activation.support.DidFetcher;

public class DidFetchedHandler implements DidFetcher.DidCallback {
    public final ActivationManager manager;

    public DidFetchedHandler(ActivationManager manager) {
        this.manager = manager;
    }
    @Override
    public void onFetchSkipped() {
    }
    @Override
    public void onDidFetched(String did) {
        ActivationManager.startRequest(manager);
    }
}

/*
 * Callable that returns signal data from the request manager's current provider, using the
 * manager's context.
 */
package ads.signals;

import java.util.concurrent.Callable;

public final class SignalLoader implements Callable {
    public final AdRequestState state;

    public SignalLoader(AdRequestState adRequestState) {
        this.state = adRequestState;
    }

    public final Object call() {
        return this.state.manager.signalSource.getProvider().getSignals(this.state.manager.context);
    }
}

/*
 * Contract for a client that is started to obtain a referrer and exposes it as a string. It
 * reports either a GpReferrerEntity or a disconnection to its listener.
 */
package app.channel.source;

import com.ixnobex.feature.channel.entity.GpReferrerEntity;

public interface ReferrerClient {
    void setListener(ReferrerListener listener);

    String getReferrer();
    void start();

    interface ReferrerListener {
        void onReferrerReceived(GpReferrerEntity entity);
        void onDisconnected();
    }
}

/*
 * Supplies the app.core layer with QuantumApplication's application instance as its context.
 */
package app.config3;

import android.content.Context;

import app.core.feature.crypto.data.DataCrypto;

import com.galrifen.player.common.QuantumApplication;

public class AppContextProvider implements app.core.api.AppContextProvider {

    @Override
    public Context getApplicationContext() {
        return QuantumApplication.getApplication();
    }

    @Override
    public DataCrypto getDataCrypto() {
        // No DataCrypto is provided; callers always receive null.
        return null;
    }
}

package app.config3;

import android.content.Context;

import app.context.DataCrypto;

import com.galrifen.player.common.QuantumApplication;

public class AppContextProvider implements app.context.AppContextProvider {

    @Override
    public Context getApplicationContext() {
        return QuantumApplication.getApplication();
    }

    /**
     * Provides no DataCrypto; this implementation always returns null.
     */
    @Override
    public DataCrypto getDataCrypto() {
        return null;
    }
}

package app.core.api;

import android.content.Context;

import app.core.feature.crypto.data.DataCrypto;

/**
 * Hands the application context (and the response decoder, if any) to the feature modules, which
 * look it up through ServiceLocator.
 */
public interface AppContextProvider {

    Context getApplicationContext();

    /**
     * Null when responses are plain text.
     */
    DataCrypto getDataCrypto();
}

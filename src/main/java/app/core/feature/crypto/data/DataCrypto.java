package app.core.feature.crypto.data;

/**
 * Decodes response text that the server sent encrypted.
 */
public interface DataCrypto {

    String decode(String data);
}

/*
 * Turns the serialized parameter string into the entries that HttpConfig adds to the request as
 * its signature.
 */
package app.net.http;

import java.util.Map;

public interface RequestSigner {
    Map<String, String> sign(String originData);
}

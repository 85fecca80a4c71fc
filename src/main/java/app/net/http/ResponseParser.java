/*
 * Converts an OkHttp response, read using the given encoding name, into the request's result type.
 */
package app.net.http;

import okhttp3.Response;

public interface ResponseParser<T> {
    T parseResponse(Response response, String encoding);
}

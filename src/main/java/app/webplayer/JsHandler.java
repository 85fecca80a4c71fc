/*
 * Callback receiving a message type and a value, answering with a boolean.
 */
package app.webplayer;

public interface JsHandler {

	boolean handleJsMessage(String type, String value);
}

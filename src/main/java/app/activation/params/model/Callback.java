/*
 * Empty marker interface; subtypes bind T to a BaseRequestEntity response type.
 */
package app.activation.params.model;

public interface Callback<T> {
}

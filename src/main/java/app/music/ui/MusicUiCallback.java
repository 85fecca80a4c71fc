/*
 * Empty interface: it declares no methods, so implementing it adds no behavior.
 */
package app.music.ui;

public interface MusicUiCallback {
}

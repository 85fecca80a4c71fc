/*
 * Receives the overlay-permission outcome: true when granted, false when refused.
 */
package app.video.util;

public interface AuthResultListener {
    void onAuthResult(boolean z);
}

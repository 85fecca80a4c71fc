/*
 * Single-method callback that receives an AudioDatabaseHandler instance.
 */
package app.audio.listener;

import app.audio.database.handler.AudioDatabaseHandler;

public interface AudioSourceReceiver {
    void onSourceReady(AudioDatabaseHandler handler);
}

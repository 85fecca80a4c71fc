/*
 * Declares what a player host supplies: a Context and a reset call.
 */
package app.player.model;

import android.content.Context;

public interface PlayerHost {
    Context getContext();
    void reset();
}

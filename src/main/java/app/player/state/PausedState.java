/*
 * Handles actions at machine index 1, entered from indices 0, 3, 4, 5 and 6 on action 12289.
 * Action 4099 jumps to index 2, 4100 to index 6 and 12291 to index 4. Both 8193 and 12293 go back
 * to index 0, and no other state handles 8193.
 */
package app.player.state;

import android.util.Log;

import com.ixnobex.library.player.MediaPlayerCore;

public class PausedState implements PlayerState {

    public final static String TAG = "j";

    public MediaPlayerCore player;
    public StateJumper stateJumper;

    public PausedState(MediaPlayerCore player, StateJumper stateJumper) {
        this.player = player;
        this.stateJumper = stateJumper;
    }

    @Override
    public void doAction(int action) {
        Log.i(TAG, "doAction msgId = " + action);
        switch (action) {
            case 4099:
                stateJumper.jump(2, action);
                break;
            case 4100:
                stateJumper.jump(6, action);
                break;
            case 8193:
                stateJumper.jump(0, action);
                break;
            case 12291:
                stateJumper.jump(4, action);
                break;
            case 12293:
                stateJumper.jump(0, action);
                break;
            default:
                break;
        }
    }

    @Override
    public void exit() {

    }

    @Override
    public void enter(int action) {
        Log.i(TAG, "entry");
        // Each arrival calls setPreparingState on the player, regardless of the action.
        player.setPreparingState();
    }

}

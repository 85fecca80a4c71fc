/*
 * Handles actions at machine index 2, reached from indices 1 and 4 on action 4099. Action 4098,
 * handled by no other state, jumps to index 3; 4100 jumps to index 6 and 12293 to index 0, and
 * nothing else leaves this state.
 */
package app.player.state;

import android.util.Log;

import com.ixnobex.library.player.MediaPlayerCore;

public class PreparedState implements PlayerState {

    public final static String TAG = "i";

    public MediaPlayerCore player;
    public StateJumper stateJumper;

    public PreparedState(MediaPlayerCore player, StateJumper stateJumper) {
        this.player = player;
        this.stateJumper = stateJumper;
    }

    @Override
    public void doAction(int action) {
        Log.i(TAG, "doAction msgId = " + action);

        switch (action) {
            case 4098:
                stateJumper.jump(3, action);
                break;
            case 4100:
                stateJumper.jump(6, action);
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
        // Calls setPreparedState on each arrival.
        player.setPreparedState();
    }

}

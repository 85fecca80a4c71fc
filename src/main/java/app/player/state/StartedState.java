/*
 * Handles actions at machine index 4, reached from indices 1 and 3 on action 12291. Every action
 * it handles leaves the state: 4097 and 12293 go to index 0, 4099 to index 2, 4100 to index 6 and
 * 12289 to index 1.
 */
package app.player.state;

import android.util.Log;

import com.ixnobex.library.player.MediaPlayerCore;

public class StartedState implements PlayerState {
    public final static String TAG = "f";

    public MediaPlayerCore player;
    public StateJumper stateJumper;

    public StartedState(MediaPlayerCore player, StateJumper stateJumper) {
        this.player = player;
        this.stateJumper = stateJumper;
    }

    @Override
    public void doAction(int action) {
        Log.i(TAG, "doAction msgId = " + action);
        switch (action) {
            case 4097:
                stateJumper.jump(0, action);
                break;
            case 4099:
                stateJumper.jump(2, action);
                break;
            case 4100:
                stateJumper.jump(6, action);
                break;
            case 12289:
                stateJumper.jump(1, action);
                break;
            case 12290:
                // Actions 12290, 12292 and 12294 all lead to index 3, where StoppedState.enter
                // picks setRePlayState only for 12294 and setPlayState for the other two.
                stateJumper.jump(3, action);
                break;
            case 12292:
                stateJumper.jump(3, action);
                break;
            case 12293:
                stateJumper.jump(0, action);
                break;
            case 12294:
                stateJumper.jump(3, action);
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
        // Each arrival calls setPauseState on the player.
        player.setPauseState();
    }

}

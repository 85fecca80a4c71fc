/*
 * Handles actions at machine index 0, where StateMachine starts. Action 4100 jumps to index 6,
 * 12289 to index 1 and 12294 to index 3; other actions are ignored.
 */
package app.player.state;

import android.util.Log;

import com.ixnobex.library.player.MediaPlayerCore;

/**
 * 初始化的状态
 */
public class InitState implements PlayerState {

    public final static String TAG = "e";

    public MediaPlayerCore player;
    public StateJumper stateJumper;

    public InitState(MediaPlayerCore player, StateJumper stateJumper) {
        this.player = player;
        this.stateJumper = stateJumper;
    }

    @Override
    public void doAction(int action) {
        Log.i(TAG, "doAction msgId = " + action);
        switch (action) {
            case 4097:
                // Calls setInitState in place, with no jump. The constructor never runs enter for
                // this first state, so until a later jump back here this action is what calls
                // setInitState.
                player.setInitState();
                break;
            case 4100:
                stateJumper.jump(6, action);
                break;
            case 12289:
                stateJumper.jump(1, action);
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
        player.setInitState();
    }

}

/*
 * Handles actions at machine index 3. It is entered on 12294 from indices 0, 4 and 5, on 4098 from
 * index 2, and on 12290 or 12292 from index 4. Action 4101 jumps to index 5, the only way there;
 * 4097 and 12293 go to index 0, 4100 to index 6, 12289 to index 1 and 12291 to index 4.
 */
package app.player.state;

import android.util.Log;

import com.ixnobex.library.player.MediaPlayerCore;

public class StoppedState implements PlayerState {

    public final static String TAG = "h";

    public MediaPlayerCore player;
    public StateJumper stateJumper;

    public StoppedState(MediaPlayerCore player, StateJumper stateJumper) {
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
            case 12293:
                stateJumper.jump(0, action);
                break;
            case 4099:
                // Calls setPlayState in place, with no jump; 12290 below does the same.
                player.setPlayState();
                break;
            case 4100:
                stateJumper.jump(6, action);
                break;
            case 4101:
                stateJumper.jump(5, action);
                break;
            case 12289:
                stateJumper.jump(1, action);
                break;
            case 12290:
                player.setPlayState();
                break;
            case 12291:
                stateJumper.jump(4, action);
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
        // Action 12294 picks setRePlayState, while the other arriving actions, 4098, 12290 and
        // 12292, pick setPlayState.
        if (action == 12294){
            player.setRePlayState();
        } else {
            player.setPlayState();
        }
    }

}

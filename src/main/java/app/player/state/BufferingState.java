/*
 * Handles actions at machine index 6, reached from indices 0 through 4 on action 4100. Action 4097
 * jumps to index 0 and 12289 to index 1; any other action is ignored.
 */
package app.player.state;

import com.ixnobex.library.player.MediaPlayerCore;

public class BufferingState implements PlayerState {

    public MediaPlayerCore player;
    public StateJumper stateJumper;

    public BufferingState(MediaPlayerCore player, StateJumper stateJumper) {
        this.player = player;
        this.stateJumper = stateJumper;
    }

    @Override
    public void doAction(int action) {
        switch (action) {
            case 4097:
                stateJumper.jump(0, action);
                break;
            case 12289:
                stateJumper.jump(1, action);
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
        // Runs setPlayErrState on every arrival, whatever the action.
        player.setPlayErrState();
    }

}

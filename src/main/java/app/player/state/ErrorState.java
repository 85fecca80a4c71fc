/*
 * Handles actions at machine index 5, which only StoppedState reaches, on action 4101. Actions
 * 4097 and 12293 return to index 0, 12289 goes to index 1, and 12294 goes to index 3, where
 * StoppedState.enter sees 12294 and calls setRePlayState.
 */
package app.player.state;

import com.ixnobex.library.player.MediaPlayerCore;

public class ErrorState implements PlayerState {

    public MediaPlayerCore player;
    public StateJumper stateJumper;

    public ErrorState(MediaPlayerCore player, StateJumper stateJumper) {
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
        // Calls setCompleteState on each arrival; exit does nothing.
        player.setCompleteState();
    }

}

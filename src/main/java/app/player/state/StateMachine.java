/*
 * Owns the seven player states, forwards each dispatched action to the current one, and moves
 * between them when a state calls jump. List position fixes the index each state passes to jump: 0
 * InitState, 1 PausedState, 2 PreparedState, 3 StoppedState, 4 StartedState, 5 ErrorState, 6
 * BufferingState.
 */
package app.player.state;

import com.ixnobex.library.player.MediaPlayerCore;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class StateMachine implements StateJumper {

    public static final String TAG = "VDMPlayer_" + StateMachine.class.getSimpleName();

    public List<PlayerState> states;
    public PlayerState currentState;
    public int currState;
    public int prevState;
    public boolean looping;

    public StateMachine(MediaPlayerCore player) {
        this.looping = false;
        states = new ArrayList<>();
        InitState init = new InitState(player, this);
        PausedState paused = new PausedState(player, this);
        PreparedState prepared = new PreparedState(player, this);
        StoppedState stopped = new StoppedState(player, this);
        StartedState started = new StartedState(player, this);
        ErrorState errorState = new ErrorState(player, this);
        BufferingState bufferingState = new BufferingState(player, this);
        // Adding these in another order would change the meaning of every jump index used by the
        // states.
        states.add(init);
        states.add(paused);
        states.add(prepared);
        states.add(stopped);
        states.add(started);
        states.add(errorState);
        states.add(bufferingState);
        // currState and prevState start at the int default 0, matching InitState's index, and
        // enter is not run for it.
        currentState = init;
    }

    public void dispatch(int action) {
        currentState.doAction(action);
    }

    /**
     * Moves without calling exit or enter, so no player method runs.
     */
    public void setState(int newState) {
        prevState = currState;
        currentState = states.get(newState);
        currState = newState;
        Logger.d(TAG, "setCurrState mPrevState="+prevState+", currStateInt="+currState);
    }

    @Override
    public void jump(int newState, int action) {
        currentState.exit();
        // An index outside 0 to 6 makes get throw here, after exit has already run.
        currentState = states.get(newState);
        prevState = currState;
        currState = newState;
        currentState.enter(action);
        Logger.d(TAG, "jump mPrevState="+prevState+", currStateInt="+currState);
    }

    public int getCurrState() {
        return currState;
    }

    public int getPrevState() {
        return prevState;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}

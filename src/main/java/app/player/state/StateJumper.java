package app.player.state;

/**
 * States keep this reference so they can switch the current state from inside doAction.
 */
public interface StateJumper {

    // state is an index into the state machine's list of states
    void jump(int state, int action);

}

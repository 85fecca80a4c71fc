/*
 * StateMachine.jump calls exit on the old state, then enter on the new one.
 */
package app.player.state;

public interface PlayerState {

    void doAction(int action);

    void exit();

    void enter(int action);
}

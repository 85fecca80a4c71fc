package app.base.player.controller;

/**
 * What a controller view asks of the player it controls.
 */
public interface ControllerCallback {

    /**
     * The bottom bar was touched.
     */
    void onBottomViewTouch();

    /**
     * An extra action of the controller.
     */
    void onExtraAction();

    int getPlayerType();
}

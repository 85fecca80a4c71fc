package app.player.screen;

/**
 * The page that shows the player, told which layout to take when ScreenManager switches screens.
 */
public interface ScreenController {

    void setFullView();

    void setDefaultView();

    void setFloatView();

    /**
     * Whether the page may play now (it is visible and nothing blocks playback).
     */
    boolean isPlayable();
}

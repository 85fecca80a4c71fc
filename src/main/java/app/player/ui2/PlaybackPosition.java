/*
 * An int getter and setter pair; VideoDecoderPresenter backs it with a video's decoder type.
 */
package app.player.ui2;

public interface PlaybackPosition {

    int getPosition();

    void setPosition(int type);

}

/*
 * Holds an id and an int state given at construction; PlayerView2.getPlaybackStatus returns one.
 */
package app.audio.history;

public class PlaybackStatus {
    public long mId = 0;
    public int mState;

    public PlaybackStatus(long id, int state) {
        mId = id;
        mState = state;
    }

    public long getId() {
        return mId;
    }

    public int getState() {
        return mState;
    }
}

/*
 * Keeps an in-memory audio list and a play mode and picks neighbours in it. Items are matched by
 * id through indexOfAudio, which the navigation methods use. nextInMode and getPreviousAudio step
 * through the list with wraparound in modes 1 and 2 and pick a random item in mode 3.
 * updatePlaylist reloads the list from AudioPlayerManager, inserts a bean, and hands a copy back
 * to AudioPlayerManager to update and play.
 */
package app.audio.manager;

import app.player.client.PlaybackManager;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PlaylistManager {

    public static PlaylistManager instance;

    /**
     * toggleMode cycles 1, 2, 3, back to 1; a value stored through setPlayModeValue outside these
     * makes nextInMode and getPreviousAudio return the given bean unchanged.
     */
    static final int NORMAL_MODE = 1;
    static final int SINGLE_MODE = 2;
    static final int SHUFFLE_MODE = 3;

    public int playMode = NORMAL_MODE;
    public List<AudioInfoBean> playlist;

    public static PlaylistManager getInstance() {
        if (instance == null) {
            synchronized (PlaylistManager.class) {
                if (instance == null) {
                    instance = new PlaylistManager();
                }
            }
        }
        return instance;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getPlaylistSize() {
        int size = 0;
        if (playlist != null) {
            size = playlist.size();
        }
        return size;
    }

    public void addAudio(AudioInfoBean bean, boolean insertAfter) {
        // The anchor is AudioPlayerManager's restored last-played bean; addAudioFromPlayback
        // anchors on PlaybackManager's current bean instead.
        AudioInfoBean currentBean = AudioPlayerManager.getInstance().restoreLastPlayed();
        updatePlaylist(currentBean, bean, insertAfter);
    }

    public void addAudioFromPlayback(AudioInfoBean bean, boolean insertAfter) {
        AudioInfoBean currentBean = PlaybackManager.getInstance().getCurrentBean();
        updatePlaylist(currentBean, bean, insertAfter);
    }

    public void setPlaylist(List<AudioInfoBean> list) {
        playlist = list;
    }

    /**
     * No wraparound: returns null for the last item, an unknown bean or no list. Example: index 2
     * in a list of 3 gives null, since 3 > 3 fails.
     */
    public AudioInfoBean getNextAudio(AudioInfoBean bean) {
        int index = indexOfAudio(bean);
        if (playlist != null && playlist.size() > index + 1 && index >= 0) {
            return playlist.get(index + 1);
        }
        return null;
    }

    public void toggleMode() {
        if (playMode == NORMAL_MODE) {
            playMode = SINGLE_MODE;
        } else if (playMode == SINGLE_MODE){
            playMode = SHUFFLE_MODE;
        }else {
            playMode = NORMAL_MODE;
        }
    }

    /**
     * First index whose id equals the bean's id, or -1; a null bean or list gives -1.
     */
    public final int indexOfAudio(AudioInfoBean bean) {
        if (bean == null || playlist == null) {
            return -1;
        }
        int size = playlist.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            AudioInfoBean item = playlist.get(i);
            if(item.getId() == bean.getId()) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Modes 1 and 2 both advance in order. Mode 3 picks a random index below the size, e.g. size 4
     * and random 0.99 give (int) 3.96 = 3. The list must be non-null and non-empty, or get throws.
     */
    public AudioInfoBean nextInMode(AudioInfoBean currentBean) {
        switch (playMode) {
            case NORMAL_MODE:
                currentBean = nextInOrder(currentBean);
                break;
            case SINGLE_MODE:
                currentBean = nextInOrder(currentBean);
                break;
            case SHUFFLE_MODE:
                int max = playlist.size();
                int index = (int) (max * Math.random());
                if (index == max)
                    index--;
                currentBean = playlist.get(index);
                break;
        }
        return currentBean;
    }

    /**
     * Example with 5 items: index 2 gives item 3, index 4, the last, wraps to item 0, and a bean
     * not in the list gives item 0.
     */
    public final AudioInfoBean nextInOrder(AudioInfoBean currentBean) {
        int size = playlist.size();
        int maxIndex = size - 1;

        int index = indexOfAudio(currentBean);

        if (index == -1) {
            // get default first audio
            currentBean = playlist.get(0);
        } else if (index >= maxIndex) {
            currentBean = playlist.get(0);
        } else {
            currentBean = playlist.get(index + 1);
        }
        return currentBean;
    }


    public AudioInfoBean getPreviousAudio(AudioInfoBean currentBean) {
        switch (playMode) {
            case NORMAL_MODE:
                currentBean = previousInOrder(currentBean);
                break;
            case SINGLE_MODE:
                currentBean = previousInOrder(currentBean);
                break;
            case SHUFFLE_MODE:
                int max = playlist.size();
                int index = (int) (max * Math.random());
                if (index == max)
                    index--;
                currentBean = playlist.get(index);
                break;
        }
        return currentBean;
    }

    /**
     * Example with 5 items: index 3 gives item 2, index 0 wraps to item 4, and an unknown bean
     * gives item 0.
     */
    public final AudioInfoBean previousInOrder(AudioInfoBean currentBean) {
        int size = playlist.size();
        int maxIndex = size - 1;

        int index = indexOfAudio(currentBean);

        if (index == -1) {
            // get default first audio
            currentBean = playlist.get(0);
        } else if (index == 0) {
            // wrap around to the last one
            currentBean = playlist.get(maxIndex);
        } else {
            currentBean = playlist.get(index - 1);
        }

        return currentBean;
    }

    public void setPlayModeValue(int playMode) {
        this.playMode = playMode;
    }

    public List<AudioInfoBean> getPlaylistItems() {
        return playlist;
    }

    /**
     * Mutates the list AudioPlayerManager returned, then passes a fresh ArrayList copy, with a
     * null second argument, to updatePlaylistAndPlay.
     */
    public final void updatePlaylist(AudioInfoBean currentBean, AudioInfoBean nextBean, boolean insertAfter) {
        playlist = AudioPlayerManager.getInstance().getPlaylist();
        if (insertAfter) {
            int pos = indexOfAudio(currentBean);
            if (pos >= 0) {
                int oldPos = indexOfAudio(nextBean);
                int size = playlist.size();
                if (oldPos == -1 || size <= oldPos) {
                    playlist.add(pos + 1, nextBean);
                } else {
                    // Removal shifts later items left. If the old slot was before the current
                    // bean, that bean is now at pos - 1, so inserting at pos lands right after it:
                    // [A,B,C,D] with current C moving A gives [B,C,A,D]. Otherwise pos is
                    // unchanged and pos + 1 is used.
                    playlist.remove(oldPos);
                    if (oldPos < pos) {
                        playlist.add(pos, nextBean);
                    } else {
                        playlist.add(pos + 1, nextBean);
                    }
                }
            } else {
                // The current bean is not in the list, so the new bean goes to the front.
                playlist.add(0, nextBean);
            }
        } else {
            // Without insertAfter the bean is appended even when already present, so the list can
            // hold duplicates.
            playlist.add(nextBean);
        }

        ArrayList<AudioInfoBean> array = new ArrayList<>();
        array.addAll(playlist);
        AudioPlayerManager.getInstance().updatePlaylistAndPlay(array, null);
    }
}

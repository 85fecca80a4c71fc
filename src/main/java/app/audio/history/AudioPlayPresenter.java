/*
 * Keeps the playlist in step with the audio database through requests to AudioDatabaseMessenger.
 * The constructor registers this class for its AudioEventListener callbacks. setPendingBean,
 * setPendingList, playBean and playByPath each store a bean or list in a field before issuing
 * their query. onListLoaded then dispatches on the code that was passed to queryAll: 0 hands the
 * list to AudioPlayerManager.savePlaylist, 1 places pendingBean after the highest stored order,
 * and 2 renumbers and saves pendingList. Those pending fields are read when the reply arrives, so
 * they must be set before the query is answered.
 */
package app.audio.history;

import app.audio.database.handler.AudioDatabaseHandler;
import app.audio.database.manager.AudioDatabaseMessenger;
import app.audio.listener.AudioEventListener;
import app.audio.manager.AudioPlayerManager;
import app.audio.manager.PlaylistManager;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.List;

public class AudioPlayPresenter implements AudioEventListener {
    public AudioPlayerManager listView;
    public AudioInfoBean pendingBean;
    public AudioInfoBean currentBean;
    public List<AudioInfoBean> pendingList;

    public AudioPlayPresenter(AudioPlayerManager listView) {
        this.listView = listView;
        // Registering here is what routes database results back to this instance.
        AudioDatabaseMessenger.getInstance().setCallback(this);
    }

    /**
     * Reads through the static handler directly rather than the messenger.
     */
    public List<AudioInfoBean> getAllAudio() {
        return AudioDatabaseHandler.getAllAudioInfo();
    }

    public AudioInfoBean findById(long id) {
        return AudioDatabaseHandler.getAudioInfoById(id);
    }

    /**
     * Does nothing until a current bean has been set; otherwise the whole bean is sent for update.
     */
    public void updatePosition(int pos) {
        if (currentBean == null) {
            return;
        }
        // The position is written to currentBean itself, which stays the current audio.
        if (currentBean != null) {
            currentBean.setPosition(pos);
            AudioDatabaseMessenger.getInstance().updateAudioInfo(currentBean);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        // Each change event here triggers a full reload with code 0, which ends in
        // listView.savePlaylist.
        AudioDatabaseMessenger.getInstance().queryAll(0);
    }

    @Override
    public void onIdChanged(Long id) {
        AudioDatabaseMessenger.getInstance().queryAll(0);
    }

    /**
     * Only asks the messenger to clear the stored audio info; no query follows here.
     */
    public void reload() {
        AudioDatabaseMessenger.getInstance().clearAll();
    }

    @Override
    public void onListLoaded(int code, List<AudioInfoBean> beans) {
        switch (code) {
            case 0:
                listView.savePlaylist(beans);
                break;
            case 1:
                // pendingBean must already be set, as setPendingBean does before requesting code
                // 1. Example: stored orders 3, 5 and 2 give max 5, so the bean gets order 6 and
                // lists first under the DESC sort.
                long max = findMaxOrder(beans);
                pendingBean.setAudioOrder(max + 1);
                AudioDatabaseMessenger.getInstance().insertAudioInfo(pendingBean);
                break;
            case 2:
                // Renumbers pendingList before sending it for insertion.
                reorderList(beans);
                AudioDatabaseMessenger.getInstance().insertAll(pendingList);
                break;
        }
    }

    /**
     * Returns the largest audio_order, or 0 for an empty list; orders 4, 9 and 9 give 9.
     */
    public final long findMaxOrder(List<AudioInfoBean> beans) {
        long max = 0;
        for (int i = 0, total = beans.size(); i < total; i++) {
            AudioInfoBean ref = beans.get(i);
            long order = ref.getAudioOrder();
            if (order >= max) {
                max = order;
            }
        }
        return max;
    }

    /**
     * The list is stored first because the code-2 reply reads pendingList.
     */
    public void setPendingList(List<AudioInfoBean> pendingList) {
        this.pendingList = pendingList;
        AudioDatabaseMessenger.getInstance().queryAll(2);
    }

    // Numbers the pending list in reverse, so the last entry gets order 1.
    public final void reorderList(List<AudioInfoBean> beans) {
        int total = pendingList.size();
        long value = 0;
        // Example: entries A, B and C get orders 3, 2 and 1, so the DESC query returns A, B, C.
        for (int i = total - 1; i >= 0; i--) {
            AudioInfoBean ref = pendingList.get(i);
            ref.setAudioOrder(++value);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        AudioDatabaseMessenger.getInstance().queryAll(0);
    }

    @Override
    public void onPositionChanged(int position) {
        AudioDatabaseMessenger.getInstance().queryAll(0);
    }

    @Override
    public void onBeanRemoved(AudioInfoBean bean) {
        // A null bean queues currentBean as pending, which places it after the highest order
        // through code 1. In both cases playOrResume receives currentBean, not the argument.
        if (bean == null) {
            setPendingBean(currentBean);
        }
        listView.playOrResume(currentBean);
    }

    @Override
    public void onIdsDeleted(List<Long> ids) {
        AudioDatabaseMessenger.getInstance().queryAll(0);
    }

    @Override
    public void onSpeedChanged(int speed) {
        AudioDatabaseMessenger.getInstance().queryAll(0);
    }

    public void deleteBean(AudioInfoBean bean) {
        AudioDatabaseMessenger.getInstance().deleteAudioInfo(bean);
    }

    public void playBean(AudioInfoBean bean) {
        // currentBean is set before the id lookup; the bean callbacks in this class play
        // currentBean rather than the bean they receive.
        currentBean = bean;
        AudioDatabaseMessenger.getInstance().queryById(bean.getId());
    }

    public void playByPath(AudioInfoBean bean) {
        // Same as playBean, but the lookup is by path.
        currentBean = bean;
        AudioDatabaseMessenger.getInstance().queryByPath(bean.getPath());
    }

    public void setPendingBean(AudioInfoBean bean) {
        pendingBean = bean;
        AudioDatabaseMessenger.getInstance().queryAll(1);
    }

    /**
     * Sets the field without any database request.
     */
    public void setCurrentBean(AudioInfoBean bean) {
        currentBean = bean;
    }

    @Override
    public void onBeanChanged(AudioInfoBean bean) {
        // Handled the same way as onBeanRemoved.
        if (bean == null) {
            setPendingBean(currentBean);
        }
        listView.playOrResume(currentBean);
    }
}

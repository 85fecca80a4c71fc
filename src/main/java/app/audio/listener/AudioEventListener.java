/*
 * Callback interface for database and playback events. AudioPlayPresenter implements it, and
 * onListLoaded's code tells which request produced the list.
 */
package app.audio.listener;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.List;

public interface AudioEventListener {
    void onProgressChanged(int progress);

    void onIdChanged(Long id);

    void onListLoaded(int code, List<AudioInfoBean> beans);

    void onBeanChanged(AudioInfoBean bean);

    void onBeanRemoved(AudioInfoBean bean);

    void onStatusChanged(int status);

    void onPositionChanged(int position);

    void onIdsDeleted(List<Long> ids);

    void onSpeedChanged(int speed);
}

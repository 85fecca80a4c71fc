/*
 * Delivers a chosen list of audio entities together with the selected position.
 */
package app.callback2;

import app.model.BaseAudioEntity;

import java.util.List;

/**
 * Entity list select callback.
 */
public interface ListSelectionListener<T extends BaseAudioEntity> {

    void onSelected(List<T> list, int position);

}

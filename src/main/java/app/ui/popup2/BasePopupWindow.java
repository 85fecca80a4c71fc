/*
 * Generic PopupWindow base whose type parameter is bounded by BaseAudioEntity.
 */
package app.ui.popup2;

import android.widget.PopupWindow;

import app.model.BaseAudioEntity;

public class BasePopupWindow<T extends BaseAudioEntity> extends PopupWindow {

    public void hideWindow() {
        throw null;
    }

}

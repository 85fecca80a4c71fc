package app.model.callback;

/**
 * Callback interface for selectable media items.
 */
public interface MediaSelectionCallback {

    boolean isChecked();

    /**
     * Implementations store the selection state that isChecked later returns.
     */
    void setChecked(boolean checked);
}

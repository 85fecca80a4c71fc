/*
 * Callback with a single no-argument action method.
 */
package app.ui.popup;

public interface ActionListener {
    void onAction();
}

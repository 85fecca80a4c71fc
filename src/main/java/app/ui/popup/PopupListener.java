/*
 * Popup lifecycle listener whose methods are all empty defaults, so implementers override only
 * what they need. The nested ListenerDefaults helpers also do nothing.
 */
package app.ui.popup;

public interface PopupListener {

    default void onShowing() {
    }

    default void onShown() {
    }

    default void onHiding() {
    }

    default void onDismiss() {
    }

    /** Empty default implementations. */
    final class ListenerDefaults {

        public static void onShow(PopupListener popup) {
        }

        public static void onHide(PopupListener popup) {
        }

        public static void onTap(PopupListener popup) {
        }

        public static void onCancel(PopupListener popup) {
        }
    }
}

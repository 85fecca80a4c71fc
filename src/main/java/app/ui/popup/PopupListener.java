package app.ui.popup;

public interface PopupListener {

    void onShowing();

    void onShown();

    void onHiding();

    void onDismiss();

    /** Empty default implementations. */
    final class ListenerDefaults {

        /**
         * These are static no-ops, not default methods, so implementers must still define all four
         * callbacks.
         */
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

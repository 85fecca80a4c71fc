package app.contract;

public interface ContentView extends MessageView {

    void onAttach();

    void onDetach();

    void onRelease();

    // Shown while a scheduled load runs and when it ends with nothing (applySchedulers).
    void showLoading();

    void showEmpty();

    /**
     * Default implementations.
     */
    final class ContentViewUtils {

        /**
         * All three helpers are empty, so delegating to them makes attach, detach and release
         * no-ops.
         */
        public static void onAttach(ContentView view) {

        }


        public static void onDetach(ContentView view) {

        }

        public static void onRelease(ContentView view) {

        }
    }
}

/*
 * Extends the message contract with lifecycle and loading-state hooks. Every hook except onDetach
 * has an empty default, so implementers override only what they need, and the nested helper's
 * static methods are empty as well.
 */
package app.contract;

public interface ContentView extends MessageView {

    default void onAttach() {
    }

    // Fragment implementers take Fragment.onDetach().
    void onDetach();

    default void onRelease() {
    }

    default void showLoading() {
    }

    default void showEmpty() {
    }

    default void hideLoading() {
    }

    /**
     * Default implementations.
     */
    final class ContentViewUtils {

        public static void onAttach(ContentView view) {

        }


        public static void onDetach(ContentView view) {

        }

        public static void onRelease(ContentView view) {

        }
    }
}

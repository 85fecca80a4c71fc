/*
 * Base contract by which a view shows a text message; many view interfaces here extend it.
 */
package app.contract;

public interface MessageView {
    void showMessage(String message);
}

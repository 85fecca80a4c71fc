/*
 * Adds no methods, so only showMessage from MessageView must be implemented.
 */
package app.contract.api;

import app.contract.MessageView;

public interface VideoMessageView extends MessageView {


}

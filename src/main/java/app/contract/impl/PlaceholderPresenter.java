/*
 * Empty class whose only role is implementing the FolderMarker type; it has no state.
 */
package app.contract.impl;

import app.contract.api.FolderMarker;

public class PlaceholderPresenter implements FolderMarker {


}

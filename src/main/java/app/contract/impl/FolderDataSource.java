/*
 * Loads folders from the VideoListManager singleton and converts them with MediaUiUtils into an
 * Observable list of UIFolder.
 */
package app.contract.impl;

import app.billing.VideoListManager;
import app.contract.api.ListMarker;
import app.util2.MediaUiUtils;

import com.galrifen.player.bean.ui.UIFolder;

import java.util.List;

import io.reactivex.Observable;

public final class FolderDataSource implements ListMarker {
    /**
     * Loads the folder list.
     */
    public final Observable<List<UIFolder>> loadFolders() {
        // The singleton is looked up on each call rather than kept in a field.
        VideoListManager currentManager = VideoListManager.getInstance();
        return MediaUiUtils.convertToUIFolders(currentManager.getFolders());
    }
}

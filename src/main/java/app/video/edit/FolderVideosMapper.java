/*
 * Shared stateless Rx function that takes the video list out of a folder.
 */
package app.video.edit;

import com.galrifen.player.bean.ui.UIFolder;
import com.galrifen.player.bean.ui.UIVideoInfo;

import io.reactivex.functions.Function;

import java.util.List;

public final class FolderVideosMapper<T, R> implements Function<UIFolder, List<UIVideoInfo>> {
    public static final FolderVideosMapper INSTANCE = new FolderVideosMapper();

    @Override
    public final List<UIVideoInfo> apply(UIFolder folder) {
        // Returns the folder's list as given; no copy is made here.
        return folder.getVideoList();
    }
}

/*
 * Emits exactly one UIFolder per subscription, converted from the held FolderGroup, then
 * completes. The size of the converted list decides the pick: one entry is used as is, and two
 * entries are chosen between by the mapper's preferFirst. For example, two folders with
 * preferFirst false emit the second. A null list, an empty list, or three or more entries fall
 * back to a default-constructed UIFolder.
 */
package app.contract.impl;

import app.model.FolderGroup;

import com.galrifen.player.bean.ui.UIFolder;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FolderSubscriber<T> implements ObservableOnSubscribe<UIFolder> {
    public final FolderGroup folderBean;
    public final FolderMapper mapper;

    public FolderSubscriber(FolderMapper folderMapper, FolderGroup folderBean) {
        this.mapper = folderMapper;
        this.folderBean = folderBean;
    }

    @Override
    public final void subscribe(ObservableEmitter<UIFolder> emitter) {
        UIFolder uiFolder = null;
        List<UIFolder> uIFolderList = app.convert.VideoInfoMapper.toUIFolderList(folderBean);
        if (uIFolderList != null && uIFolderList.size() == 1) {
            uiFolder = uIFolderList.get(0);
        } else if (uIFolderList != null && uIFolderList.size() == 2) {
            // With two matches, preferFirst decides which one is used.
            if (mapper.preferFirst) {
                uiFolder = uIFolderList.get(0);
            } else {
                uiFolder = uIFolderList.get(1);
            }
        }

        // The fallback keeps null out of the stream, which RxJava 2 turns into an error.
        emitter.onNext(uiFolder == null ? new UIFolder() : uiFolder);
        emitter.onComplete();
    }
}

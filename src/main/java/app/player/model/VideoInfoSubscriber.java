/*
 * Loads a video's metadata when an Observable subscribes. The path decides whether the encrypted
 * reader or the platform retriever fills the info. The info is then marked with its encryption
 * state and as loaded, and emitted once.
 */
package app.player.model;

import android.content.Context;

import app.base.AppContext;

import app.util.xor.CryptoFacade;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class VideoInfoSubscriber implements ObservableOnSubscribe<VideoInfo2> {
    public final VideoInfo2 videoInfo;

    @Override
    public final void subscribe(ObservableEmitter<VideoInfo2> emitter) {
        VideoInfo2 i = this.videoInfo;
        if (i == null) {
            // A null info ends subscribe with nothing emitted and no completion or error.
            return;
        }

        // Encrypted files are read through the crypto layer, plain files through the media retriever
        boolean encrypted = CryptoFacade.isEncrypted(i.getPath());
        if (encrypted) {
            VideoMetadataHelper.accessReadFileInfo(VideoMetadataHelper.INSTANCE, this.videoInfo);
        } else {
            Context context = AppContext.context;
            if (context == null) {
                // Observable.create routes this exception to the subscriber's onError instead of
                // emitting.
                throw new NullPointerException();
            }
            VideoMetadataHelper.accessExtractMetadata(VideoMetadataHelper.INSTANCE, this.videoInfo, context);
        }

        this.videoInfo.setEncrypted(encrypted);
        this.videoInfo.setHasLoad(true);
        // No onComplete follows; subscribers receive this single item.
        emitter.onNext(this.videoInfo);
    }

    public VideoInfoSubscriber(VideoInfo2 videoInfo) {
        this.videoInfo = videoInfo;
    }
}

/*
 * Process-wide holder of the VideoInfo2 whose decoder type is being changed, exposed through
 * PlaybackPosition, where the position value is that video's decoder type. The single instance is
 * built lazily under a lock by DecoderPresenterFactory and reached through getInstance or
 * Companion.getInstance. Callers set the video and, if they want, a listener. setPosition then
 * stores the new type on the video, saves the video through VideoRepository and passes the type to
 * the listener.
 */
package app.player.ui2;

import app.player.model.VideoInfo2;
import app.player.history.VideoRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class VideoDecoderPresenter implements PlaybackPosition {

    public VideoInfo2 videoInfo;

    public Function1<? super Integer, Unit> positionListener;

    /**
     * In SYNCHRONIZED mode, the first getValue from any thread builds the instance under a lock,
     * and every later call returns that same object.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, DecoderPresenterFactory.INSTANCE);

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    @Override
    public int getPosition() {
        // Returns 0 when no video has been set.
        return videoInfo != null ? videoInfo.getDecoderType() : 0;
    }

    @Override
    public void setPosition(int type) {
        if (this.videoInfo != null) {
            videoInfo.setDecoderType(type);
        }

        // Saving happens after the field update, so the repository receives the new type.
        VideoRepository.getInstance().updateVideo(videoInfo);
        Function1<? super Integer, Unit> positionListener = this.positionListener;
        if (positionListener != null) {
            // The listener is told after the save and gets the same type that was passed in.
            positionListener.invoke(type);
        }


    }

    public final void setPositionListener(Function1<? super Integer, Unit> decoderListener) {
        this.positionListener = decoderListener;
    }

    public final void setVideoInfo(VideoInfo2 videoInfo) {
        this.videoInfo = videoInfo;
    }

    public static final class Companion {

        public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VideoDecoderPresenter.Companion.class), "instance", "getInstance()Lcom/ixnobex/feature/player/ui/mvp/VideoDecoderPresenter;"))};

        public final VideoDecoderPresenter getInstance() {
            return (VideoDecoderPresenter) VideoDecoderPresenter.getLazyInstance().getValue();
        }

        public Companion() {
        }


        public Companion(DefaultConstructorMarker var1) {
            this();
        }
    }

    /**
     * Built through the constructor that takes a DefaultConstructorMarker; the null marker only
     * picks that overload.
     */
    public static final VideoDecoderPresenter.Companion Companion = new VideoDecoderPresenter.Companion((DefaultConstructorMarker) null);

    public static final VideoDecoderPresenter getInstance() {
        return VideoDecoderPresenter.Companion.getInstance();
    }
}

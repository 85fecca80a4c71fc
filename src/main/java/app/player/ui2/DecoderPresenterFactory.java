/*
 * Kotlin no-argument function that builds a new VideoDecoderPresenter on each invoke;
 * VideoDecoderPresenter hands the shared INSTANCE to a synchronized lazy so the shared presenter
 * is built only once.
 */
package app.player.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DecoderPresenterFactory extends Lambda<VideoDecoderPresenter> implements Function0<VideoDecoderPresenter> {
    public static final DecoderPresenterFactory INSTANCE = new DecoderPresenterFactory();

    public DecoderPresenterFactory() {
        super(0);
    }

    @Override
    public final VideoDecoderPresenter invoke() {
        return new VideoDecoderPresenter();
    }
}

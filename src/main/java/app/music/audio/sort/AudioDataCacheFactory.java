/*
 * Kotlin Function0 that builds a fresh AudioDataCache; the lazy holder in AudioDataCache invokes
 * it at most once.
 */
package app.music.audio.sort;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AudioDataCacheFactory extends Lambda<AudioDataCache> implements Function0<AudioDataCache> {
    public static final AudioDataCacheFactory INSTANCE = new AudioDataCacheFactory();

    public AudioDataCacheFactory() {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
    }

    @Override
    public final AudioDataCache invoke() {
        return new AudioDataCache();
    }
}

package host.media;

import org.robolectric.Robolectric;

/**
 * The host's part for the media store: Robolectric has no media provider, so the start command
 * and the tests register the stand-in (stubs/host/media) for authority "media".
 */
public final class MediaStoreHost {

    private MediaStoreHost() {
    }

    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }
}

package app.encrypt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

import java.nio.ByteBuffer;

/**
 * Glide module named in the manifest: thumbnails of encrypted videos, by path or EncryptVideoUri,
 * come from the thumbnail stored in the file.
 */
public final class EncryptGlideModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(EncryptVideoUri.class, ByteBuffer.class, new ModelByteBufferLoader.ModelByteBufferLoaderFactory());
        registry.prepend(String.class, ByteBuffer.class, new StringByteBufferLoader.StringByteBufferLoaderFactory());
    }
}

/*
 * Lets Glide load a plain String through the loader registered for EncryptVideoUri to ByteBuffer,
 * which the factory fetches from MultiModelLoaderFactory. buildLoadData wraps the string in an
 * EncryptVideoUri and delegates only when CryptoFacade.isEncrypted accepts it.
 */
package app.encrypt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.xor.CryptoFacade;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

/**
 * 作用于string类型，判断如果是加密的文件就交给处理EncryptVideoUri的loader，否则不处理
 */
public final class StringByteBufferLoader implements ModelLoader<String, ByteBuffer> {

    @NonNull
    public final ModelLoader<EncryptVideoUri, ByteBuffer> wrappedLoader;

    public StringByteBufferLoader(@NonNull ModelLoader<EncryptVideoUri, ByteBuffer> uriLoader) {
        this.wrappedLoader = uriLoader;
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(@NonNull String s, int width, int height, @NonNull Options options) {
        // 是加密数据，才可以处理
        boolean canHandle = CryptoFacade.isEncrypted(s);
        if (!canHandle) {
            // Returning null tells Glide this loader cannot load the string, so other String
            // loaders get their turn.
            return null;
        }

        return wrappedLoader.buildLoadData(new EncryptVideoUri(s), width, height, options);
    }

    @Override
    public boolean handles(@NonNull String s) {
        // Accepting every string defers the real check to buildLoadData, where isEncrypted
        // decides.
        return true;
    }


    // 工厂
    public static final class StringByteBufferLoaderFactory implements ModelLoaderFactory<String, ByteBuffer> {

        @Nullable
        @Override
        public ModelLoader<String, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new StringByteBufferLoader(multiFactory.build(EncryptVideoUri.class, ByteBuffer.class));
        }

        @Override
        public void teardown() {

        }

    }
}

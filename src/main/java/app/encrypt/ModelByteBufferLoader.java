/*
 * Glide model loader that turns an EncryptVideoUri into a ByteBuffer of that model's thumbnail
 * bytes. The factory builds the loader, and buildLoadData pairs a cache key for the model with a
 * ByteBufferFetcher. Glide then calls loadData, which answers synchronously through the callback.
 * The fetcher holds nothing, so cancel and cleanup have no work to do.
 */
package app.encrypt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public final class ModelByteBufferLoader implements ModelLoader<EncryptVideoUri, ByteBuffer> {

    @Nullable
    @Override
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(@NonNull EncryptVideoUri model, int width, int height, @NonNull Options options) {
        // ObjectKey compares the model by its equals and hashCode, so models that are equal share
        // cached results.
        return new LoadData<ByteBuffer>(new ObjectKey(model), new ByteBufferFetcher(model));
    }

    @Override
    public boolean handles(@NonNull EncryptVideoUri model) {
        // Every model is accepted here; an empty thumbnail only shows up later, as a failure in
        // loadData.
        return true;
    }

    // 工厂
    public static final class ModelByteBufferLoaderFactory implements ModelLoaderFactory<EncryptVideoUri, ByteBuffer> {

        @Nullable
        @Override
        public ModelLoader<EncryptVideoUri, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ModelByteBufferLoader();
        }

        @Override
        public void teardown() {
        }

    }

    public static final class ByteBufferFetcher implements DataFetcher<ByteBuffer> {
        @NonNull
        public final EncryptVideoUri model;

        public ByteBufferFetcher(@NonNull EncryptVideoUri model) {
            this.model = model;
        }

        @Override
        public void cancel() {

        }

        @Override
        public void cleanup() {

        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the bytes come from the device rather than the network.
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super ByteBuffer> callback) {
            byte[] thumbnailBytes = model.getThumbnailBytes();
            // An empty array is reported as a failure rather than handing a zero-length buffer to
            // the decoder.
            if (thumbnailBytes.length != 0) {
                callback.onDataReady(ByteBuffer.wrap(thumbnailBytes));
            } else {
                callback.onLoadFailed(new IllegalStateException("encrypt index is null"));
            }

        }
    }
}

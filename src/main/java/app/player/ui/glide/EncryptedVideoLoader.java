/*
 * Lets Glide load a VideoFrameKey as a ByteBuffer: the factory builds the loader, buildLoadData
 * pairs a cache key with a fetcher, and the fetcher hands the key's frame bytes straight to
 * Glide's callback.
 */
package app.player.ui.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public final class EncryptedVideoLoader implements ModelLoader<VideoFrameKey, ByteBuffer> {

    public static final class EncryptedVideoLoaderFactory implements ModelLoaderFactory<VideoFrameKey, ByteBuffer> {
        @Override
        public ModelLoader<VideoFrameKey, ByteBuffer> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new EncryptedVideoLoader();
        }

        @Override
        public void teardown() {
        }
    }

    public static final class EncryptedVideoFetcher implements DataFetcher<ByteBuffer> {

        public final VideoFrameKey model;

        public EncryptedVideoFetcher(VideoFrameKey videoFrameKey) {
            this.model = videoFrameKey;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super ByteBuffer> callback) {
            byte[] encryptIndex = this.model.getFrameBytes();
            // An empty array is reported to Glide as a load failure instead of being passed on as
            // an empty buffer.
            if (!(encryptIndex.length == 0)) {
                // ByteBuffer.wrap shares the array without copying, so later changes to that array
                // show through the buffer Glide receives.
                callback.onDataReady(ByteBuffer.wrap(encryptIndex));
            } else {
                callback.onLoadFailed(new IllegalStateException("encrypt index is null"));
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public void cleanup() {
        }
    }

    @Override
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(VideoFrameKey videoFrameKey, int width, int height, Options options) {
        // ObjectKey compares by the key's equals and hashCode, so those decide when Glide treats
        // two requests as the same cached result; width, height and options play no part.
        return new ModelLoader.LoadData<>(new ObjectKey(videoFrameKey), new EncryptedVideoFetcher(videoFrameKey));
    }

    @Override
    public boolean handles(VideoFrameKey videoFrameKey) {
        // Accepts every VideoFrameKey, with no check of its contents.
        return true;
    }
}

/*
 * Receives the result of an asynchronous metadata lookup; the argument can be null.
 */
package app.media.metadata;

/**
 * 结果
 */
public interface MetadataCallback {
    void onMetadataRetrieved(MediaMetadata metadata);
}

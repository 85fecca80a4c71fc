/*
 * Decodes sampled video frames with an Android MediaCodec and renders them straight onto the
 * view's surface. Each drain creates the codec on first use and releases every ready output buffer
 * to the surface. It then queues input samples from the SampleReader at the last seek time, until
 * no input buffer is free or a read yields nothing. inputIndex and outputIndex hold the dequeued
 * buffer indices, with -1 meaning none is held. The first rendered frame is announced to the
 * handler as message -2, and release tears down the codec and surface so that a later drain builds
 * them again.
 */
package app.preview.decode;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.util.MediaFormatUtil;
import com.google.android.exoplayer2.util.TraceUtil;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaCodecDecoder implements VideoDecoder {
    public static final String TAG = "g";
    /**
     * Reused for every input sample; its data field points at the codec's current input buffer
     * only between dequeue and queue.
     */
    public final DecoderInputBuffer buffer;
    public final MediaCodec.BufferInfo outputBufferInfo;

    /**
     * Receives message -2 on the first rendered frame. release clears it, and nothing in this
     * class sets it again.
     */
    public Handler handler;

    public Format format;
    public long timeUs;
    /**
     * Counts seeks up to a cap of 100, so it cannot overflow. Once it reaches 10 before any frame
     * has rendered, readSample asks for resets.
     */
    public int seekCount;
    public boolean renderedFirstFrame;
    public View view;

    public MediaCodec codec;
    public ArrayDeque<MediaCodecInfo> candidateCodecs;
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;
    public ByteBuffer outputBuffer;
    public int inputIndex;
    public int outputIndex;

    public SampleReader sampleReader;

    /**
     * Surface built here for a TextureView, which this class owns and releases on reconfigure or
     * release. A SurfaceView's surface is only borrowed and is never released here.
     */
    private Surface textureSurface;

    public MediaCodecDecoder(Handler handler) {
        this.handler = handler;
        buffer = new DecoderInputBuffer(0);
        outputBufferInfo = new MediaCodec.BufferInfo();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void setFormat(Format format) {
        this.format = format;
    }

    @Override
    public void seekTo(long pos) {
        this.timeUs = pos;
        if (seekCount < 100) {
            seekCount++;
        }
    }

    public final void configureCodec(MediaCodec codec) {
        MediaFormat mediaFormat = createMediaFormat(format);
        Log.e(TAG, "mediaFormat=" + mediaFormat.toString());

        Surface surface = null;
        // A TextureView gets a new Surface on each configure, and the previous one is released
        // first.
        if (view instanceof TextureView) {
            SurfaceTexture surfaceTexture = ((TextureView) view).getSurfaceTexture();
            if (textureSurface != null) {
                textureSurface.release();
            }
            surface = surfaceTexture != null ? new Surface(surfaceTexture) : null;
            textureSurface = surface;
        } else if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            surface = holder != null ? holder.getSurface() : null;
        }
        // Without a surface, the codec is left unconfigured and createCodec still goes on to start
        // it.
        if (surface == null) {
            return;
        }

        codec.configure(mediaFormat, surface, null, 0);
    }

    public final MediaFormat createMediaFormat(Format format) {
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, format.sampleMimeType);
        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, format.width);
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, format.height);
        // The maybe* helpers leave out unset values, so an unknown frame rate, rotation or color
        // info adds no key.
        MediaFormatUtil.setCsdBuffers(mediaFormat, format.initializationData);

        MediaFormatUtil.maybeSetFloat(mediaFormat, MediaFormat.KEY_FRAME_RATE, format.frameRate);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MediaFormatUtil.maybeSetInteger(mediaFormat, "rotation-degrees", format.rotationDegrees); // MediaFormat.KEY_ROTATION
        }

        MediaFormatUtil.maybeSetColorInfo(mediaFormat, format.colorInfo);

        // On API 23 and later, priority 0 requests realtime decoding.
        if (Util.SDK_INT >= 23) {
            mediaFormat.setInteger(MediaFormat.KEY_PRIORITY, 0);
        }

        if (isNvidiaDevice()) {
            mediaFormat.setInteger("no-post-process", 1);
            mediaFormat.setInteger("auto-frc", 0);
        }

        return mediaFormat;
    }

    public final boolean isNvidiaDevice() {
        return "NVIDIA".equals(Util.MANUFACTURER);
    }

    @Override
    public void drain() throws MediaCodecUtil.DecoderQueryException, IOException {
        if (format == null || view == null) {
            return;
        }

        initCodec();
        if (codec == null) {
            throw new RuntimeException("Codec is null error!");
        }

        boolean again;
        // Renders every output that is already available before feeding new input; each loop runs
        // until its method returns false.
        while (drainOutput()) {
        }
        do {
            again = feedInput(timeUs);
        } while (again);
    }

    public final void initCodec() throws MediaCodecUtil.DecoderQueryException, IOException {
        if (codec != null || format == null) {
            return;
        }

        if (candidateCodecs == null) {
            // findDecoders returns at most one decoder. The list is kept across release(), and is
            // looked up again once every candidate has failed.
            candidateCodecs = new ArrayDeque<>(findDecoders(format.sampleMimeType));
        }

        if (candidateCodecs.isEmpty()) {
            throw new RuntimeException("No suitable decoder error!");
        }

        // Tries the candidates in order, dropping each one that fails to start.
        while (true) {
            MediaCodecInfo codecInfo = candidateCodecs.peekFirst();
            try {
                createCodec(codecInfo);
                break;
            } catch (Exception e) {
                candidateCodecs.removeFirst();
                if (candidateCodecs.isEmpty()) {
                    candidateCodecs = null;
                    throw e;
                }
            }
        }

        // These fields start at 0, not -1, so the resets must come before the first feed, or index
        // 0 would be taken as an already dequeued buffer.
        resetInput();
        resetOutput();
    }

    public final List<MediaCodecInfo> findDecoders(String mimeType) throws MediaCodecUtil.DecoderQueryException {
        // Queries non-secure, non-tunneling decoders and keeps only the first, or none when
        // nothing decodes the MIME type.
        List<MediaCodecInfo> decoderInfos = MediaCodecUtil
                .getDecoderInfos(mimeType, false, false);
        if (decoderInfos.isEmpty()) {
            return Collections.emptyList();
        } else {
            return Collections.singletonList(decoderInfos.get(0));
        }
    }

    public final void createCodec(MediaCodecInfo codecInfo) throws IOException {
        MediaCodec codec = null;
        String name = codecInfo.name;
        Log.e(TAG, "codecInfo.name=" + name);
        try {
            codec = MediaCodec.createByCodecName(name);
            // Configure the codec (including the Surface to which the output will be sent).
            configureCodec(codec);
            // Start the codec.
            codec.start();
            fetchBuffers(codec);
        } catch (Exception e) {
            // A codec that was created but failed to configure or start is released, and the
            // pre-21 buffer arrays are cleared, before the exception is rethrown. this.codec is
            // assigned only on success, so it stays null after a failure.
            if (codec != null) {
                clearBuffers();
                codec.release();
            }
            throw e;
        }
        this.codec = codec;
    }

    public final boolean feedInput(long pos) {
        if (codec == null) {
            return false;
        }

        // A held input index is reused; otherwise one is dequeued without waiting, and having none
        // free ends this round of feeding.
        if (inputIndex < 0) {
            inputIndex = codec.dequeueInputBuffer(0);
            if (inputIndex < 0) {
                return false;
            }
            buffer.data = getInputBuffer(inputIndex);
            // Every sample within one drain is requested at the same time, the last seek position.
            buffer.timeUs = pos;
            buffer.clear();
        }

        int result = readSample(buffer);
        // A failed or empty read still hands the buffer back as empty input so that the index is
        // not kept, and it stops feeding.
        if (result <= 0) {
            codec.queueInputBuffer(inputIndex, 0, 0, 0, 0);
            resetInput();
            return false;
        }

        // This flag lives on the DecoderInputBuffer and was cleared at dequeue, so it is set only
        // if the reader sets it.
        if (buffer.isEndOfStream()) {
            codec.queueInputBuffer(inputIndex, 0, 0, 0,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            resetInput();
            return false;
        }

        // flip makes the written bytes the readable range. Each sample is queued with presentation
        // time 0, and returning true asks drain for another sample.
        buffer.flip();
        codec.queueInputBuffer(inputIndex, 0, result, 0, 0);
        resetInput();
        return true;
    }

    public final int readSample(DecoderInputBuffer buffer) {
        // Example: after 10 or more seeks with no frame rendered yet, each read asks the source to
        // drop its index and use its extractor.
        boolean shouldReset = (seekCount >= 10 && !renderedFirstFrame);
        return sampleReader.readSample(null, buffer, shouldReset);
    }

    public final boolean drainOutput() {
        if (codec == null) {
            return false;
        }

        // A held output index is rendered without dequeuing again.
        if (!hasOutputBuffer()) {
            // GetOutputBuffer
            int outputIndex = codec
                    .dequeueOutputBuffer(outputBufferInfo, 0);
            if (outputIndex < 0) {
                // Format and buffer changes return true so drain dequeues again; any other
                // negative code, such as no output yet, ends the round.
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    setScalingMode();
                    return true;
                }

                if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    refreshOutputBuffers();
                    return true;
                }
                return false;
            } else {
                Log.d(TAG, "good outputIndex=" + outputIndex);
            }

            // An empty end-of-stream buffer stops draining without being stored or rendered.
            if (outputBufferInfo.size == 0
                    && (outputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return false;
            }

            this.outputIndex = outputIndex;
            outputBuffer = getOutputBuffer(outputIndex);
            if (outputBuffer != null) {
                outputBuffer.position(outputBufferInfo.offset);
                outputBuffer
                        .limit(outputBufferInfo.offset + outputBufferInfo.size);
            }
        }

        // renderOutput always returns true, so the buffer is released to the surface and draining
        // continues unless the buffer carried end of stream.
        if (renderOutput()) {
            resetOutput();
            return (outputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0;
        }

        return false;
    }

    public final boolean hasOutputBuffer() {
        return outputIndex >= 0;
    }

    public final ByteBuffer getInputBuffer(int inputIndex) {
        // From API 21 buffers are fetched per index; earlier releases use the arrays cached by
        // fetchBuffers.
        if (Util.SDK_INT >= 21) {
            return codec.getInputBuffer(inputIndex);
        } else {
            return inputBuffers[inputIndex];
        }
    }

    public final ByteBuffer getOutputBuffer(int outputIndex) {
        if (Util.SDK_INT >= 21) {
            return codec.getOutputBuffer(outputIndex);
        } else {
            return outputBuffers[outputIndex];
        }
    }

    public final boolean renderOutput() {
        if (Util.SDK_INT >= 21) {
            releaseBufferTraced(codec, outputIndex);
        } else {
            releaseBuffer(codec, outputIndex);
        }
        signalFirstFrame();
        return true;
    }

    @TargetApi(21)
    public final void releaseBufferTraced(MediaCodec codec, int index) {
        TraceUtil.beginSection("releaseOutputBuffer");
        // Passing true for render sends the buffer to the configured surface instead of discarding
        // it.
        codec.releaseOutputBuffer(index, true);
        TraceUtil.endSection();
    }

    public final void releaseBuffer(MediaCodec codec, int index) {
        codec.releaseOutputBuffer(index, true);
    }

    public final void signalFirstFrame() {
        // Fires once per codec lifetime, because release resets the flag. Setting it also stops
        // readSample from requesting resets.
        if (!renderedFirstFrame) {
            renderedFirstFrame = true;

            // Tells the listener that the first frame was rendered.
            if (handler != null) {
                handler.obtainMessage(-2).sendToTarget();
            }
            applyRotation();
        }
    }

    public final void resetInput() {
        inputIndex = -1;
        buffer.data = null;
    }

    public final void resetOutput() {
        outputIndex = -1;
        outputBuffer = null;
    }

    /**
     * fetch buffers
     */
    public final void fetchBuffers(MediaCodec codec) {
        if (Util.SDK_INT < 21) {
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
        }
    }

    public final void setScalingMode() {
        codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }

    public final void clearBuffers() {
        if (Util.SDK_INT < 21) {
            inputBuffers = null;
            outputBuffers = null;
        }
    }

    public final void refreshOutputBuffers() {
        if (Util.SDK_INT < 21) {
            outputBuffers = codec.getOutputBuffers();
        }
    }

    public final void applyRotation() {
        if (view != null && view instanceof TextureView && format != null) {
            view.post(() -> {
                // The TextureView itself is rotated only before API 21, and only for 90 or 270
                // degrees, on the view's thread through post.
                if (Build.VERSION.SDK_INT < 21) {
                    int rotationDegrees = format.rotationDegrees;
                    if (rotationDegrees == 90 || rotationDegrees == 270) {
                        view.setRotation(format.rotationDegrees);
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        handler = null;
        renderedFirstFrame = false;
        resetInput();
        resetOutput();
        clearBuffers();
        if (codec != null) {
            // The nested finally blocks run codec.release and the nulling even if stop throws, so
            // a later drain can create a new codec.
            try {
                codec.stop();
            } finally {
                try {
                    codec.release();

                } finally {
                    codec = null;
                }
            }
        }
        if (textureSurface != null) {
            textureSurface.release();
            textureSurface = null;
        }
        // Resetting seekCount together with renderedFirstFrame restarts the ten-seek reset rule.
        seekCount = 0;
    }

    @Override
    public void setSampleReader(SampleReader reader) {
        this.sampleReader = reader;
    }
}

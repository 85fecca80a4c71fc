/*
 * Adapts a LocalVideoSource to SampleReader, ignoring the format holder and returning the failure
 * code -3 while no source is set.
 */
package app.preview.decode;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.FormatHolder;

public class ExtractorSampleReader implements SampleReader {

    public LocalVideoSource source;

    @Override
    public int readSample(FormatHolder bodyFormatHolder, DecoderInputBuffer buffer, boolean shouldReset) {
        return source != null ? source.readSample(buffer, shouldReset) : -3;
    }

    public void setSource(LocalVideoSource source) {
        this.source = source;
        // A null source throws here, because resetIndex is called without a null check.
        source.resetIndex();
    }

    public void close() {
        if (source != null) {
            source.close();
        }
    }
}

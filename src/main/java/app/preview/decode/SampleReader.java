/*
 * Contract for filling a decoder input buffer with one sample; positive results are byte counts.
 */
package app.preview.decode;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.FormatHolder;

public interface SampleReader {
    int readSample(FormatHolder bodyFormatHolder, DecoderInputBuffer buffer, boolean shouldReset);
}

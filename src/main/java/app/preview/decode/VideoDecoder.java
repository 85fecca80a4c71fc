/*
 * Operations that PreviewController drives from its handler thread: set the view, format and
 * sample source, seek, drain one round, and release.
 */
package app.preview.decode;

import android.view.View;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.io.IOException;

public interface VideoDecoder {
    void setView(View view);

    void setFormat(Format format);

    void seekTo(long pos);

    void drain() throws MediaCodecUtil.DecoderQueryException, IOException;

    void setSampleReader(SampleReader reader);

    void release();
}

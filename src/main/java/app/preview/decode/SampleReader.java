package app.preview.decode;

import c.c.b.b.c.f_2;
import c.c.b.b.q;

public interface SampleReader {
    /**
     * Returns the number of bytes written into buffer, 0 for no data, or -3 on error. Callers here
     * pass null for bodyFormatHolder.
     */
    int readSample(q bodyFormatHolder, f_2 buffer, boolean shouldReset);
}

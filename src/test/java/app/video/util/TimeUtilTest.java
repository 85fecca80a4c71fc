/*
 * Checks TimeUtil.formatDuration on millisecond values: 3,725,000 ms gives 01:02:05, while 65,000
 * ms gives 01:05 with no hour field.
 */
package app.video.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The duration text each video row shows (V1). */
public class TimeUtilTest {

    @Test
    public void formatsHoursMinutesAndSeconds() {
        assertEquals("01:02:05", TimeUtil.formatDuration(3725000));
        assertEquals("01:05", TimeUtil.formatDuration(65000));
    }

    @Test
    public void showsAtLeastOneSecondAndNothingForNoDuration() {
        // Half a second shows as 00:01, not 00:00, while zero gives empty text.
        assertEquals("00:01", TimeUtil.formatDuration(500));
        assertEquals("00:09", TimeUtil.formatDuration(9000));
        assertEquals("", TimeUtil.formatDuration(0));
    }
}

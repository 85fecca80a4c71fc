/*
 * Answers the Equalizer's default parameter queries in Robolectric. getDefaultParameter reads the
 * parameter id, and a second int argument when present. For the band count, level range, band
 * level, centre frequency, current preset, preset count and preset name, it builds the reply here.
 * Replies that are shorts are packed by shorts(). Any other parameter gets Robolectric's own
 * answer.
 */
package com.galrifen.player;

/**
 * The device's equalizer: five bands of -15..+15 dB at the usual centre frequencies, and its
 * presets. Robolectric's own answers every unknown parameter with four bytes, which does not
 * fit a band level (a short).
 */
@org.robolectric.annotation.Implements(android.media.audiofx.Equalizer.class)
public class DeviceEqualizer extends org.robolectric.shadows.ShadowEqualizer {
    private static final int[] CENTER_FREQUENCIES_MILLIHERTZ = {60_000, 230_000, 910_000, 3_600_000, 14_000_000};
    private static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};

    @Override
    protected java.util.Optional<java.nio.ByteBuffer> getDefaultParameter(java.nio.ByteBuffer parameter) {
        // The duplicate gets native byte order without changing the byte order of the caller's
        // buffer.
        java.nio.ByteBuffer key = parameter.duplicate().order(java.nio.ByteOrder.nativeOrder());
        int param = key.getInt(0);
        // A key of 8 bytes or more carries an argument, such as the band index for a centre
        // frequency or the preset index for a name; a shorter key gets 0.
        int arg = key.capacity() >= 8 ? key.getInt(4) : 0;
        java.nio.ByteBuffer value;
        switch (param) {
            case android.media.audiofx.Equalizer.PARAM_NUM_BANDS:
                value = shorts((short) CENTER_FREQUENCIES_MILLIHERTZ.length);
                break;
            case android.media.audiofx.Equalizer.PARAM_LEVEL_RANGE:
                // In hundredths of a dB, this matches the -15..+15 dB of the class comment.
                value = shorts((short) -1500, (short) 1500);
                break;
            case android.media.audiofx.Equalizer.PARAM_BAND_LEVEL:
                value = shorts((short) 0);
                break;
            case android.media.audiofx.Equalizer.PARAM_CENTER_FREQ:
                value = java.nio.ByteBuffer.allocate(4).order(java.nio.ByteOrder.nativeOrder()).putInt(0, CENTER_FREQUENCIES_MILLIHERTZ[arg]);
                break;
            case android.media.audiofx.Equalizer.PARAM_CURRENT_PRESET:
                value = shorts((short) 0);
                break;
            case android.media.audiofx.Equalizer.PARAM_GET_NUM_OF_PRESETS:
                value = shorts((short) PRESETS.length);
                break;
            case android.media.audiofx.Equalizer.PARAM_GET_PRESET_NAME:
                // The name's bytes are padded with zeros, or cut, to 32 bytes.
                value = java.nio.ByteBuffer.wrap(java.util.Arrays.copyOf(PRESETS[arg].getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), 32));
                break;
            default:
                return super.getDefaultParameter(parameter);
        }
        return java.util.Optional.of(value);
    }

    private static java.nio.ByteBuffer shorts(short... values) {
        // Each short takes two bytes at an absolute offset, so the position stays 0: shorts(-1500,
        // 1500) gives a 4-byte buffer readable from its start.
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(values.length * 2).order(java.nio.ByteOrder.nativeOrder());
        for (int i = 0; i < values.length; i++) {
            buffer.putShort(i * 2, values[i]);
        }
        return buffer;
    }
}

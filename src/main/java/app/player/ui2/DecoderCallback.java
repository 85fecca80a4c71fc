/*
 * Callback for decoder state: whether decoding is enabled, the result of a decoder choice together
 * with an automatic-switch flag, and the decoder type after a switch.
 */
package app.player.ui2;

public interface DecoderCallback {

    void onDecoderEnabled(boolean isEnable);

    void onDecoderResult(boolean enable, int decoderType, boolean isAuto2Soft);

    void onDecoderSwitched(int decoderType);

    // Empty default bodies for the interface methods
    final class DecoderCallbackDefaults {
        public static void applyDefaults(DecoderCallback decoderCallback, boolean picture_playback_state) {
        }

        public static void applyDefaultsWithFlags(DecoderCallback decoderCallback, boolean enable, int decoderType, boolean isAuto2Soft) {
        }
    }
}

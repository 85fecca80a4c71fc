/*
 * Restores the user's custom equalizer curve by reading five saved slider levels, "slide1" to
 * "slide5", from the "equalizer" preferences and writing them to bands 0 to 4.
 */
package app.player.equalizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;

public final class EqualizerPresetsKt {
  public static final void useCustom(Equalizer $this$useCustom, Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("equalizer", 0);
    try {
      // Missing keys default to level 0. All five writes share one try, so a failing write stops
      // the ones after it and the error is dropped.
      $this$useCustom.setBandLevel((short) 0, (short) sharedPreferences.getInt("slide1", 0));
      $this$useCustom.setBandLevel((short) 1, (short) sharedPreferences.getInt("slide2", 0));
      $this$useCustom.setBandLevel((short) 2, (short) sharedPreferences.getInt("slide3", 0));
      $this$useCustom.setBandLevel((short) 3, (short) sharedPreferences.getInt("slide4", 0));
      $this$useCustom.setBandLevel((short) 4, (short) sharedPreferences.getInt("slide5", 0));
    } catch (Exception e) {
      // errors from the audio effect are ignored
    }
  }
}

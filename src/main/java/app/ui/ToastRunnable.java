/*
 * Shows one toast and throttles repeats through the shared state in ToastUtils. Any text appears
 * if more than 2000 ms have passed since the last toast was shown. Inside that window, a toast
 * appears only if its text differs from the last text shown.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class ToastRunnable implements Runnable {
  public final int duration;

  public final String text;

  @Override
  public final void run() {
    ToastUtils.setCurrentTime(ToastUtils.INSTANCE, System.currentTimeMillis());
    // lastTime starts at 0, so the first toast always passes. Example: "Saved" at t=0 shows,
    // "Saved" at t=1500 is dropped, and "Failed" at t=1800 shows and moves lastTime to 1800.
    if (ToastUtils.getCurrentTime(ToastUtils.INSTANCE) - ToastUtils.getLastTime(ToastUtils.INSTANCE) > 2000) {
      Toast.makeText(ToastUtils.getContext(ToastUtils.INSTANCE), this.text, this.duration).show();
      ToastUtils.setLastText(ToastUtils.INSTANCE, this.text);
      ToastUtils.setLastTime(ToastUtils.INSTANCE, System.currentTimeMillis());
      return;
    }
    // A null or empty lastText also blocks the toast inside the window.
    if ((!TextUtils.isEmpty((CharSequence)ToastUtils.getLastText(ToastUtils.INSTANCE))) && (!Intrinsics.areEqual(this.text, ToastUtils.getLastText(ToastUtils.INSTANCE)))) {
      ToastUtils.setLastText(ToastUtils.INSTANCE, this.text);
      Toast.makeText(ToastUtils.getContext(ToastUtils.INSTANCE), this.text, this.duration).show();
      ToastUtils toastUtils = ToastUtils.INSTANCE;
      ToastUtils.setLastTime(toastUtils, ToastUtils.getCurrentTime(toastUtils));
    }
  }

  public ToastRunnable(String text, int duration) {
    this.text = text;
    this.duration = duration;
  }
}

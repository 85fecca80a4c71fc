/*
 * Static entry points for showing toasts. Every form ends in showToast, which wraps the text and
 * duration in a ToastRunnable and posts it to MainThreadRunner. The runnable then reads and
 * updates lastText, lastTime and currentTime here to drop repeats. Toasts are shown with the
 * context taken from AppContext when the class loads. Duration 0 is Toast.LENGTH_SHORT and 1 is
 * LENGTH_LONG.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.AppContext;
import app.base.util.thread.MainThreadRunner;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"StaticFieldLeak"})
public final class ToastUtils {

  // Text of the last toast actually shown; together with lastTime it is written through the static
  // setters by ToastRunnable.
  public static String lastText;

  public static long lastTime;

  // Time the most recent runnable started, in epoch milliseconds; it is used to measure the gap
  // since lastTime.
  public static long currentTime;

  public static final Context mContext;

  public static final ToastUtils INSTANCE;

  public static final void showShortToast(String text) {
    showToast$default(text, 0, 2, null);
  }

  public static final void showLongToast(String text) {
    Intrinsics.checkParameterIsNotNull(text, "string");
    showToast(text, 1);
  }

  public static final void showToast(String text, int duration) {
    Intrinsics.checkParameterIsNotNull(text, "text");
    // Posting defers the display, so the throttle decides when the runnable runs, not when
    // showToast is called.
    MainThreadRunner.post((Runnable)new ToastRunnable(text, duration));
  }

  // Default-argument bridge: bit 2 of the mask means the duration falls back to 0
  public static void showToast$default(String text, int duration, int mask, Object marker) {
    // Example: showShortToast passes mask 2, so duration becomes 0 whatever value was given.
    if((mask & 2) != 0) duration = 0;

    showToast(text, duration);
  }

  public static final void showShortResToast(int resId) {
    Context context = mContext;
    Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
    // The string is resolved here from mContext, before the runnable is posted.
    String string = context.getResources().getString(resId);
    Intrinsics.checkExpressionValueIsNotNull(string, "mContext.resources.getSt\u2026      resId\n            )");
    showToast$default(string, 0, 2, null);
  }

  // The forms below are other names callers use; all go through showToast.

  public static void showToast(String text) {
    showToast(text, 0);
  }

  public static void showToast(int resId) {
    showShortResToast(resId);
  }

  public static void showToast(Context context, int resId) {
    show(context, resId);
  }

  public static void show(int resId) {
    showShortResToast(resId);
  }

  public static void show(Context context, int resId) {
    showToast(context.getString(resId), 0);
  }

  public static void show(Context context, String text) {
    showToast(text, 0);
  }

  public static void showMessage(Context context, String text) {
    showToast(text, 0);
  }

  // These accessors take the instance only as a receiver and do not read it; the fields are
  // static.
  public static final String getLastText(ToastUtils $this) {
    return lastText;
  }

  public static final long getLastTime(ToastUtils $this) {
    return lastTime;
  }

  public static final long getCurrentTime(ToastUtils $this) {
    return currentTime;
  }

  public static final Context getContext(ToastUtils $this) {
    return mContext;
  }

  public static final void setLastText(ToastUtils $this, String lastText) {
    ToastUtils.lastText = lastText;
  }

  public static final void setLastTime(ToastUtils $this, long lastTime) {
    ToastUtils.lastTime = lastTime;
  }

  public static final void setCurrentTime(ToastUtils $this, long currentTime) {
    ToastUtils.currentTime = currentTime;
  }


  private ToastUtils() {}

  static {
    INSTANCE = new ToastUtils();
    // Captured once when ToastUtils is first used; every later toast reuses it.
    mContext = AppContext.getContext();
  }
}

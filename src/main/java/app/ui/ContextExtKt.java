/*
 * Context helpers. getActivity unwraps nested ContextWrappers until it reaches an Activity, and
 * isRtl reads an integer resource to tell the layout direction.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.android.exoplayer.ext.feature.R;
import kotlin.jvm.internal.Intrinsics;

public final class ContextExtKt
{
  public static final Activity getActivity(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "$this$getActivity");
    Context current = context;
    // Returns null when the chain ends at a context that is neither an Activity nor a wrapper,
    // such as the base context behind an Application.
    while (current instanceof ContextWrapper)
    {
      if ((current instanceof Activity)) {
        return (Activity)current;
      }
      current = ((ContextWrapper)current).getBaseContext();
      Intrinsics.checkExpressionValueIsNotNull(current, "context.baseContext");
    }
    return null;
  }

  public static final boolean isRtl(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "$this$isRtl");
    // True only when the resource resolves to 180; any other value means left-to-right.
    return 180 == context.getResources().getInteger(R.integer.angle_rtl_180);
  }
}

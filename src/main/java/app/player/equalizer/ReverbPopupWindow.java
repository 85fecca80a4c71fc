/*
 * A dialog used as a dropdown that lists reverb names in a vertical RecyclerView. It places its
 * window at the on-screen position of an anchor view and reports the anchor's width from getWidth.
 * Taps go through PopupItemClickListener, which dismisses the window and then calls the Function1
 * set by setOnItemClickListener. In full-screen mode, onCreate applies system UI flags, and a
 * SystemUiVisibilityListener reapplies them whenever the system UI visibility changes.
 */
package app.player.equalizer;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;
import app.dialog.base.BaseDialog;
import app.ui.ContextExtKt;
import app.ui.DrawableFactory;
import app.ui.SystemUiUtils;

import com.ixnobex.feature.player.base.R;
import com.ixnobex.feature.player.base.equalizer.ReverbPopupAdapter;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class ReverbPopupWindow
    extends BaseDialog {
  /**
   * The anchor's screen location is read in initViews and its width in getWidth, so it needs to be
   * laid out by then for the popup to line up.
   */
  public View anchorView;
  public String[] mData;
  public ReverbPopupAdapter reverbAdapter;
  public boolean fullScreen;
  /**
   * Set by the caller before show and read when an entry is tapped; when it is null, a tap only
   * closes the window.
   */
  public Function1<? super Integer, Unit> onItemClickListener;

  public ReverbPopupWindow(Context context, View mAnchorView, String[] mData, boolean fullScreen) {
    super(context, R.style.setting_dialog, 0);
    anchorView = mAnchorView;
    this.mData = mData;
    this.fullScreen = fullScreen;
  }

  @Override
  public int getLayoutId() {
    return R.layout.player_popup_reverb;
  }

  @Override
  public void initViews() {
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    // The colors are ARGB ints: -16777216 is opaque black and -1 is opaque white. The 4dp and 1dp
    // sizes are converted to pixels for the drawable.
    recyclerView.setBackground(DrawableFactory.createStrokedRoundRect(-16777216, ScreenUtils.dp2px(getContext(), 4.0f), -1, ScreenUtils.dp2px(getContext(), 1.0f)));
    // Orientation 1 is LinearLayoutManager.VERTICAL, with reverse layout off.
    LinearLayoutManager mPopupLayout = new LinearLayoutManager(getContext(), 1, false);
    RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView);
    recyclerView2.setLayoutManager(mPopupLayout);
    reverbAdapter = new ReverbPopupAdapter();

    RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.recyclerView);
    ReverbPopupAdapter reverbPopupAdapter = this.reverbAdapter;
    recyclerView3.setAdapter(reverbPopupAdapter);
    ReverbPopupAdapter reverbPopupAdapter2 = this.reverbAdapter;
    // The adapter receives a List built from the names array, so tapped positions line up with
    // indices into mData.
    reverbPopupAdapter2.setNewData(ArraysKt.toList(this.mData));
    ReverbPopupAdapter reverbPopupAdapter3 = this.reverbAdapter;
    reverbPopupAdapter3.setOnItemClickListener(new PopupItemClickListener(this));

    // place the popup at the anchor's position on screen
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    int[] location = {0, 0};
    // getLocationOnScreen fills the array with the anchor's x and y in screen pixels.
    this.anchorView.getLocationOnScreen(location);

    Context context = getContext();
    // Gravity differs by layout direction; x below is measured from the screen edge the gravity
    // anchors to, and y is the anchor's screen coordinate in both cases.
    if (ContextExtKt.isRtl(context)) {
      // 53 is Gravity.TOP | Gravity.RIGHT (48 + 5), so the x offset counts from the right screen
      // edge.
      params.gravity = 53;
    } else {
      // 51 is Gravity.TOP | Gravity.LEFT (48 + 3), so the x offset counts from the left screen
      // edge.
      params.gravity = 51;
    }

    // In RTL, x is the gap between the anchor's right side and the screen's right edge. For
    // example, on a 1080-pixel-wide screen, an anchor at x 700 with width 300 gives 1080 - 700 -
    // 300 = 80.
    params.x = ContextExtKt.isRtl(context)
        ? context.getResources().getDisplayMetrics().widthPixels - location[0] - this.anchorView.getWidth()
        : location[0];
    params.y = location[1];
    Window window2 = getWindow();
    window2.setAttributes(params);
  }

  public final void setOnItemClickListener(Function1<? super Integer, Unit> onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public final Function1<Integer, Unit> getOnItemClickListener() {
    return (Function1<Integer, Unit>) this.onItemClickListener;
  }

  @Override
  public int getWidth() {
    return this.anchorView.getWidth();
  }

  /**
   * Dismisses only while showing, so a second call after the popup has closed does nothing.
   */
  public final void hideWindow() {
    if (this.isShowing()) {
      this.dismiss();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only on API 19 and later, and only when full-screen mode was requested, does the popup apply
    // the flags, add translucent navigation and watch for system UI changes.
    if (Build.VERSION.SDK_INT >= 19 && this.fullScreen) {
      SystemUiUtils.applySystemUiFlags(this.getWindow(), 8);
      Window windowp = this.getWindow();
      if (windowp != null) {
        windowp.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      }

      Window windowp2 = this.getWindow();
      if (windowp2 != null) {
        View window = windowp2.getDecorView();
        if (window != null) {
          // The listener reapplies the same flags on every visibility change.
          window.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        }
      }
    }
  }
}

/*
 * Callback contract for attaching a view, signalling readiness, and detaching.
 */
package ads.signals;

import android.view.View;

public interface ViewAttachListener {
  void attachView(View view);

  void onSignalsReady();

  void detach();
}

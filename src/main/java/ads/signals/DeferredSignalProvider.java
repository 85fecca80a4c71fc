/*
 * Lazily builds a GadSignals provider and forwards signal queries and input events to it. The
 * constructor runs the build on a background task when called on the main thread, otherwise
 * inline. Signal queries block on a one-shot latch until the build ends and return an empty string
 * on interrupt or failed creation. Touch and motion events that arrive earlier are queued and
 * replayed before the next forwarded call.
 */
package ads.signals;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import ads.internal.AdLog;
import ads.internal.AdsRuntime;
import ads.internal.BackgroundTasks;
import ads.internal.Flags;
import ads.internal.GadSignals;
import ads.internal.SdkClass;
import ads.internal.SignalProvider;
import ads.internal.ThreadUtil;

import com.google.android.gms.internal.ads.zzang;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@SdkClass
public final class DeferredSignalProvider implements SignalProvider, Runnable {

  /**
   * One-element entries hold a MotionEvent, three-element entries hold boxed x, y and metaState.
   */
  public final List<Object[]> pendingEvents     = new Vector();
  public final AtomicReference<SignalProvider> signalProvider = new AtomicReference();
  public Context appContext;
  public zzang config;
  /**
   * Counted down once by run, even when creation throws, releasing every awaitInit caller.
   */
  public CountDownLatch initLatch = new CountDownLatch(1);

  public DeferredSignalProvider(RequestParams adRequestState) {
    this(adRequestState.context, adRequestState.config);
  }

  public DeferredSignalProvider(Context context, zzang config) {
    this.appContext = context;
    this.config = config;
    AdsRuntime.init();
    if (ThreadUtil.isMainThread()) {
      BackgroundTasks.execute(this);
    } else {
      this.run();
    }
  }

  @Override
  public void run() {
    try {
      boolean configDisabled = this.config.NNb;
      // Signals are disabled only when the config switch is set and the ignore flag is off; with
      // the ignore flag on, the config switch has no effect.
      boolean disableSignals =
          !AdsRuntime.flags().get(Flags.ignoreConfigSwitch).booleanValue() && configDisabled;
      GadSignals gadSignals = GadSignals.create(this.config.Nn,
          applicationContextOf(this.appContext), disableSignals);
      this.signalProvider.set(gadSignals);
    } finally {
        this.initLatch.countDown();
        this.appContext = null;
        this.config = null;
    }
  }

  @Override
  public String getViewSignals(Context context, String uri, View view) {
    return getViewSignals(context, uri, view, null);
  }

  @Override
  public String getViewSignals(Context context, String uri, View view, Activity activity) {
    if (this.awaitInit()) {
      SignalProvider signal = signalProvider.get();
      if (signal != null) {
        // Queued events are replayed first so the provider sees them in arrival order before this
        // query.
        flushPendingEvents();
        return signal
            .getViewSignals(applicationContextOf(context), uri, view, activity);
      }
    }
    // Reached on interrupt or when creation failed and left no provider.
    return "";
  }

  @Override
  public String getSignals(Context context) {
    if (this.awaitInit()) {
      SignalProvider signal = signalProvider.get();
      if (signal != null) {
        flushPendingEvents();
        return signal.getSignals(applicationContextOf(context));
      }
    }
    return "";
  }

  @Override
  public void recordMotionEvent(MotionEvent event) {
    SignalProvider signal = signalProvider.get();
    if (signal != null) {
      flushPendingEvents();
      signal.recordMotionEvent(event);
    } else {
      // No provider yet: queue instead of blocking, to be replayed by a later signal query or
      // event.
      pendingEvents.add(new Object[]{event});
    }
  }

  @Override
  public void recordTouch(int x, int y, int metaState) {
    SignalProvider signal = signalProvider.get();
    if (signal != null) {
      flushPendingEvents();
      signal.recordTouch(x, y, metaState);
    } else {
      pendingEvents.add(new Object[]{x, y, metaState});
    }
  }

  @Override
  public void setView(View view) {
    SignalProvider signal = signalProvider.get();
    if (signal != null) {
      // Unlike events, a view set before the provider exists is dropped, not queued.
      signal.setView(view);
    }
  }

  public boolean awaitInit() {
    try {
      this.initLatch.await();
      return true;
    } catch (InterruptedException e) {
      AdLog.e("Interrupted during GADSignals creation.", e);
      return false;
    }
  }

  // Replays events queued before the signal provider was available.
  public void flushPendingEvents() {
    // Unsynchronized fast path; an event added after this check waits for the next flush.
    if (pendingEvents.isEmpty()) {
      return;
    }
    synchronized (pendingEvents) {
      for (Object[] args : pendingEvents) {
        // Array length selects the replayed call, e.g. {event} becomes recordMotionEvent and {10,
        // 20, 0} becomes recordTouch(10, 20, 0).
        if (args.length == 1) {
          signalProvider.get().recordMotionEvent((MotionEvent) args[0]);
        } else if (args.length == 3) {
          signalProvider.get().recordTouch((int) args[0], (int) args[1], (int) args[2]);
        }
      }
      pendingEvents.clear();
    }
  }

  public static Context applicationContextOf(Context context) {
    Context applicationContext = context.getApplicationContext();
    if (applicationContext == null) {
      applicationContext = context;
    }
    return applicationContext;
  }
}

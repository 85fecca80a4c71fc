/*
 * Keeps a process-wide list of activities in the order they were added. Code can use it to read
 * the newest activities, to test whether an activity class is present, and to finish activities by
 * class or all at once. One instance is created lazily through AppManagerFactory and reached with
 * getInstance. Adding, removing and finishing all lock on AppManager.class, so they do not
 * interleave, while the read methods take no lock. The tail of the list holds the most recently
 * added activity, which the getters treat as the top.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Activity管理类
 */
public final class AppManager {
  public static final Companion Companion = new Companion(null);

  /**
   * Lazy holder in SYNCHRONIZED mode, so the factory runs once even if several threads ask for the
   * instance at the same time.
   */
  public static final Lazy instanceLazy;

  public final String TAG = AppManager.class.getSimpleName();

  /**
   * Activities in insertion order, without duplicates. It is public and mutable, so it may be set
   * to null; getActivityList recreates it in that case.
   */
  public LinkedList<Activity> activityList = new LinkedList<>();

  public Application mApplication;

  public static final String NOT_ADD_ACTIVITY_LIST_TAG = "is_not_add_activity_list";

  public final LinkedList<Activity> getActivityList() {
    if (activityList == null) {
      activityList = new LinkedList<>();
    }
    return activityList;
  }

  /**
   * Returns the activity just below the top. With [A, B, C] it returns B (index 3 - 2 = 1); with
   * one activity or none it returns null.
   */
  public final Activity getLastActivity() {
    Activity activity = null;
    if (activityList == null)
      return null;

    if (activityList.size() > 1)
      activity = (Activity) activityList.get(activityList.size() - 2);
    return activity;
  }

  /**
   * Returns the last-added activity, or null when the list is empty or null.
   */
  public final Activity getTopActivity() {
    Activity activity = null;
    if (activityList == null)
      return null;

    if (activityList.size() > 0)
      activity = (Activity) activityList.get(activityList.size() - 1);
    return activity;
  }

  /**
   * Stores the application on this object and returns the singleton from getInstance.
   */
  public final AppManager init(Application application) {
    Intrinsics.checkParameterIsNotNull(application, "application");
    this.mApplication = application;
    return Companion.getInstance();
  }

  public final void addActivity(Activity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");

    // Takes the same class lock that removeActivity and both finish methods use, so the contains
    // check and the add happen together; an activity already present is not added again.
    synchronized (AppManager.class) {
      LinkedList list = getActivityList();
      if (!list.contains((Object) activity)) {
        list.add(activity);
      }
      Unit unit = Unit.INSTANCE;
    }
  }

  public final void removeActivity(Activity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    if (activityList == null) {
      return;
    }
    synchronized (AppManager.class) {
      if ((LinkedList) activityList == null)
        Intrinsics.throwNpe();
      if (((LinkedList) activityList).contains((Object) activity)) {
        if ((LinkedList) activityList == null)
          Intrinsics.throwNpe();
        ((LinkedList) activityList).remove(activity);
      }
      Unit unit = Unit.INSTANCE;
    }
  }

  /**
   * Scans without the lock and compares exact runtime classes, so an instance of a subclass of
   * activityClass does not count. Returns true at the first match.
   */
  public final boolean hasActivity(Class<?> activityClass) {
    Intrinsics.checkParameterIsNotNull(activityClass, "activityClass");
    if (activityList == null) {
      return false;
    } else {
      if (activityList == null) {
        Intrinsics.throwNpe();
        throw (NullPointerException) null;
      } else {
        Iterator<Activity> iterator = activityList.iterator();
        Activity o;
        do {
          if (!iterator.hasNext())
            return false;
          else
              o = iterator.next();
        } while (!(Intrinsics.areEqual(((Activity) o).getClass(), activityClass)));
          return true;
      }
    }
  }

  /**
   * Removes each activity whose exact class equals activityClass and finishes it; activities of
   * other classes stay in the list.
   */
  public final void finishActivities(Class<?> activityClass) {
    Intrinsics.checkParameterIsNotNull(activityClass, "activityClass");
    if (activityList == null) {
      return;
    }
    synchronized (AppManager.class) {
      Iterator<Activity> iterator = getActivityList().iterator();
      Intrinsics.checkExpressionValueIsNotNull(iterator, "activityList.iterator()");
      while (iterator.hasNext()) {
        Object o = iterator.next();
        Intrinsics.checkExpressionValueIsNotNull(o, "iterator.next()");
        if (Intrinsics.areEqual(((Activity) o).getClass(), activityClass)) {
          // Removing through the iterator is what lets entries be dropped mid-loop without a
          // ConcurrentModificationException.
          iterator.remove();
          ((Activity) o).finish();
        }
      }
      Unit unit = Unit.INSTANCE;
    }
  }

  /**
   * Empties the list, finishing each activity from oldest to newest.
   */
  public final void finishAllActivities() {
    synchronized (AppManager.class) {
      Iterator<Activity> iterator = getActivityList().iterator();
      Intrinsics.checkExpressionValueIsNotNull(iterator, "activityList.iterator()");
      while (iterator.hasNext()) {
        Object o = iterator.next();
        Intrinsics.checkExpressionValueIsNotNull(o, "iterator.next()");
        iterator.remove();
        ((Activity) o).finish();
      }
      Unit unit = Unit.INSTANCE;
    }
  }

  /**
   * Takes the newest activity from a copy of the singleton's list, which leaves the list itself
   * unchanged, and sends that activity's whole task to the back. Nothing happens when the list is
   * empty.
   */
  public final void moveLastActivityToBack() {
    LinkedList<Activity> con_lst = new LinkedList<>(AppManager.Companion.getInstance().getActivityList());
    Activity activity = con_lst.pollLast();
    if (activity != null) activity.moveTaskToBack(true);
  }

  public AppManager() {}

  static {
    instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) AppManagerFactory.INSTANCE);
  }

  public static final class Companion {
    public static final KProperty[] $$delegatedProperties;

    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Reads the value from the shared lazy holder, which creates the instance on the first call.
     */
    public final AppManager getInstance() {
      Lazy holder = AppManager.getInstanceLazy();
      KProperty property = $$delegatedProperties[0];
      return (AppManager) holder.getValue();
    }

    static {
      PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppManager.Companion.class), "instance", "getInstance()Lcom/ixnobex/feature/player/base/utils/AppManager;");
      Reflection.property1(property);
      $$delegatedProperties = new KProperty[]{property};
    }
  }

  public static final AppManager getInstance() {
    return Companion.getInstance();
  }

  public static final Lazy getInstanceLazy() {
    return AppManager.instanceLazy;
  }

  public AppManager(DefaultConstructorMarker marker) {
    this();
  }
}

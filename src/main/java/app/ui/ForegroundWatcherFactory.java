/*
 * Supplies a new AppFrontBackHelper each time invoke runs. Its shared INSTANCE can be passed
 * wherever a no-argument Function0 is expected, such as a Kotlin lazy holder.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForegroundWatcherFactory extends Lambda<AppFrontBackHelper> implements Function0<AppFrontBackHelper> {
  public static final ForegroundWatcherFactory INSTANCE = new ForegroundWatcherFactory();

  @Override
  public final AppFrontBackHelper invoke() {
    return new AppFrontBackHelper(null);
  }

  public ForegroundWatcherFactory() {
    super(0);
  }
}

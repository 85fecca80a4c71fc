/*
 * Supplies the single AppManager: the lazy holder calls invoke under its lock to build the
 * instance the first time it is needed.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppManagerFactory extends Lambda<AppManager> implements Function0<AppManager> {
  public static final AppManagerFactory INSTANCE = new AppManagerFactory();

  @Override
  public final AppManager invoke() {
    return new AppManager(null);
  }

  public AppManagerFactory() {
    super(0);
  }
}

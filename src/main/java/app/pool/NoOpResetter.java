package app.pool;

/**
 * A {@link app.pool.Pool.Resetter} that does nothing.
 */
public class NoOpResetter implements app.pool.Pool.Resetter<Object> {
  /**
   * Objects are handed back unchanged, keeping whatever state they held.
   */
  @Override
  public void reset(Object object) {
    // Do nothing.
  }
}

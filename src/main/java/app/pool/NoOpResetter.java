package app.pool;

/**
 * A {@link com.bumptech.glide.util.pool.FactoryPools.Resetter} that does nothing.
 */
public class NoOpResetter implements com.bumptech.glide.util.pool.FactoryPools.Resetter<Object> {
  /**
   * Objects are handed back unchanged, keeping whatever state they held.
   */
  @Override
  public void reset(Object object) {
    // Do nothing.
  }
}

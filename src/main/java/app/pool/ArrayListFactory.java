package app.pool;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple factory for {@link ArrayList}s.
 */
public class ArrayListFactory implements com.bumptech.glide.util.pool.FactoryPools.Factory<List> {
  /**
   * Each call returns a new, empty list, so no instance is shared between calls.
   */
  @Override
  public List create() {
    return new ArrayList();
  }
}

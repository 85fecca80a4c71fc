package app.pool;

import java.util.List;

/**
 * A simple {@link com.bumptech.glide.util.pool.FactoryPools.Resetter} for {@link List}s.
 */
public class ListResetter implements com.bumptech.glide.util.pool.FactoryPools.Resetter<List> {
  @Override
  public void reset(List object) {
    // Empties the list in place; a null argument throws NullPointerException.
    object.clear();
  }
}

package app.pool;

import java.util.List;

/**
 * A simple {@link app.pool.Pool.Resetter} for {@link List}s.
 */
public class ListResetter implements app.pool.Pool.Resetter<List> {
  @Override
  public void reset(List object) {
    // Empties the list in place; a null argument throws NullPointerException.
    object.clear();
  }
}

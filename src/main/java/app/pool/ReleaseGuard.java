/*
 * Guards an object against use after release. newInstance returns a guard whose ensureNotReleased
 * throws IllegalStateException once setReleased(true) has been called, and setReleased(false)
 * clears it again.
 */
package app.pool;

public abstract class ReleaseGuard {

  /**
   * The Sentinel argument is ignored; DefaultReleaseGuard passes null to reach this constructor.
   */
  public ReleaseGuard(Sentinel sentinel) {
    this();
  }

  public static ReleaseGuard newInstance() {
    return new DefaultReleaseGuard();
  }

  public ReleaseGuard() {
    // Do nothing.
  }

  public abstract void ensureNotReleased();

  public abstract void setReleased(boolean released);

  private static class DefaultReleaseGuard extends ReleaseGuard {
    /**
     * This field is volatile so that a release flagged on one thread is seen by checks made on
     * another.
     */
    public volatile boolean released;

    public DefaultReleaseGuard() {
      super(null);
    }

    @Override
    public void ensureNotReleased() {
      if (released) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void setReleased(boolean released) {
      this.released = released;
    }
  }
}

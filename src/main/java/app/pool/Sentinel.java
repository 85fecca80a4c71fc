package app.pool;

/**
 * A marker type taken by a {@link app.pool.ReleaseGuard} constructor.
 */
public class Sentinel {

}

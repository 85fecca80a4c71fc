package app.pool;

/**
 * Static tracing hooks. Every method in this class is a no-op.
 */
public final class Trace {

  /**
   * Marks the start of a traced section of code.
   *
   * @param sectionName The name of the code section.
   */
  public static void beginSection(String sectionName) {
  }

  /**
   * Marks the end of the most recently begun traced section.
   */
  public static void endSection() {
  }

  /**
   * Traces the passed argument.
   *
   * @param tag Describes the value being traced.
   * @param val The value to trace.
   */
  public static void traceWithArg(String tag, Object val) {
  }

  /**
   * Traces several values under one tag.
   *
   * @param tag Describes the values being traced.
   */
  public static void traceWithArgs(String tag, Object first, Object second, Object third) {
  }
}

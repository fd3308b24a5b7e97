package writer;

/**
 * Base class for exceptions that never capture a stack trace.
 * {@code isStackTrace} is set when the surefire test class path property is present.
 */
public abstract class ReaderException extends Exception {

  public static final boolean isStackTrace = System.getProperty("surefire.test.class.path") != null;

  /**
   * Shared zero-length array for setStackTrace.
   */
  public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];

  /**
   * Returns null without calling super, so no stack is ever captured, even when instances are
   * created.
   */
  @Override
  public final synchronized Throwable fillInStackTrace() {
    return null;
  }
}

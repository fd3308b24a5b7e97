package writer;

/**
 * A shared exception instance that has no stack trace.
 */
public final class ReusableException extends ReaderException {

    public static final ReusableException INSTANCE = new ReusableException();
    static {
      // The single shared instance gets an empty trace, so it shows no stack frames wherever it is
      // thrown.
      INSTANCE.setStackTrace(ReaderException.emptyStackTrace);
    }

}

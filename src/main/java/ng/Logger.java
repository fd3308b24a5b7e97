package ng;

/**
 * The logger interface that the bundled logging classes implement: the seven calls they make.
 */
public interface Logger {
    void warn(String msg, Object arg);

    void debug(String msg);

    void error(String msg, Throwable t);

    void info(String msg);

    void warn(String msg);

    void warn(String msg, Object arg1, Object arg2);

    void error(String msg);
}

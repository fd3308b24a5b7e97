package ng;

import app.logging.NopLoggerFactory;

/**
 * Hands out loggers by name. No logging back end is bound in this app, so every logger is the
 * no-operation one.
 */
public final class LoggerFactory {
    public static final ILoggerFactory factory = new NopLoggerFactory();

    public static Logger getLogger(String name) {
        return factory.getLogger(name);
    }
}

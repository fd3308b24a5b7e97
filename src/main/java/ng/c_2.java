package ng;

import app.logging.NopLoggerFactory;

/**
 * Hands out loggers by name. No logging back end is bound in this app, so every logger is the
 * no-operation one.
 */
public final class c_2 {
    public static final a factory = new NopLoggerFactory();

    public static b_2 c(String name) {
        return factory.a(name);
    }
}

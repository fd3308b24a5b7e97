package ng;

/**
 * A logger factory: one logger per name.
 */
public interface ILoggerFactory {
    Logger getLogger(String name);
}

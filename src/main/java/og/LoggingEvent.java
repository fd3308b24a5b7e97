package og;

/**
 * A recorded logging event.
 */
public interface LoggingEvent {
}

package og;

import app.logging.SubstituteLogger;

/**
 * Filled by og.EventRecodingLogger. argArray holds the logged arguments, or null for calls without any.
 */
public class SubstituteLoggingEvent implements LoggingEvent {
    public SubstituteLogger logger;
    public Object[] argArray;
}

/*
 * Hands out exactly one SubstituteLogger per name, and all of them write into the same event
 * queue.
 */
package app.logging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class SubstituteLoggerFactory implements ng.ILoggerFactory
{
    /**
     * Copied into each logger when it is created. Loggers made after this turns true drop calls
     * instead of queuing them.
     */
    public boolean postInitialization = false;

    public final Map<String, SubstituteLogger> loggers = new HashMap<>();
    public final LinkedBlockingQueue<og.SubstituteLoggingEvent> eventQueue = new LinkedBlockingQueue<>();

    @Override
    synchronized public ng.Logger getLogger(String name)
    {
        SubstituteLogger logger = loggers.get(name);
        if (logger == null)
        {
            logger = new SubstituteLogger(name, eventQueue, postInitialization);
            loggers.put(name, logger);
        }
        return logger;
    }
}

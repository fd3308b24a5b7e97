/*
 * Stands in for a real logger until a delegate is set, and routes every logging call through
 * getDelegate. Until then, loggers created before initialization record calls as events in the
 * queue they share with their factory, and loggers created afterwards discard them. Equality and
 * hashing use only the name, so two substitutes with the same name act as the same map key.
 */
package app.logging;

import java.lang.reflect.Method;
import java.util.Queue;

public class SubstituteLogger implements ng.Logger
{
    public final String name;
    /**
     * volatile so that a delegate set on one thread is seen by logging threads without locking.
     */
    public volatile ng.Logger delegate;
    public Queue<og.SubstituteLoggingEvent> eventQueue;
    public og.EventRecodingLogger eventRecorder;
    public final boolean createdPostInitialization;
    /**
     * Cached answer of isDelegateEventAware; null means the check has not run yet.
     */
    public Boolean logCapable;
    /**
     * The delegate's log method that takes an og.LoggingEvent, found by reflection and kept for
     * later use.
     */
    public Method logMethod;

    public SubstituteLogger(String name, Queue<og.SubstituteLoggingEvent> eventQueue, boolean createdPostInitialization)
    {
        this.name = name;
        this.eventQueue = eventQueue;
        this.createdPostInitialization = createdPostInitialization;
    }

    @Override
    public void warn(String format, Object o)
    {
        getDelegate().warn(format, o);
    }

    @Override
    public void debug(String s)
    {
        getDelegate().debug(s);
    }

    @Override
    public void error(String format, Throwable throwable)
    {
        getDelegate().error(format, throwable);
    }

    @Override
    public void info(String s)
    {
        getDelegate().info(s);
    }

    @Override
    public void warn(String s)
    {
        getDelegate().warn(s);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Runtime classes are compared, so a subclass instance never equals a SubstituteLogger,
        // even when the names match.
        if (o == null || getClass() != o.getClass()) return false;

        final SubstituteLogger other = (SubstituteLogger) o;
        if (!name.equals(other.name)) return false;

        return true;
    }

    @Override
    public void warn(String s, Object o, Object o1)
    {
        getDelegate().warn(s, o, o1);
    }

    @Override
    public void error(String s)
    {
        getDelegate().error(s);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    /**
     * Without a delegate, loggers created after initialization drop calls. Earlier ones share one
     * lazily created og.EventRecodingLogger built on the common eventQueue.
     */
    public ng.Logger getDelegate()
    {
        if (delegate != null) return delegate;

        if (createdPostInitialization)
        {
            return NopLogger.INSTANCE;
        } else
        {
            // Created on first use and reused by later calls on this logger.
            if (eventRecorder == null)
                eventRecorder = new og.EventRecodingLogger(this, eventQueue);

            return eventRecorder;
        }
    }

    /**
     * Uses reflection to check whether the delegate has a public log method taking
     * og.LoggingEvent, and caches the answer so the lookup runs once. It reads the delegate's
     * class, so a delegate must be set before the call.
     */
    public boolean isDelegateEventAware()
    {
        if (logCapable != null) return logCapable;

        try
        {
            logMethod = delegate.getClass().getMethod("log", og.LoggingEvent.class);
            logCapable = true;
        } catch (NoSuchMethodException e)
        {
            logCapable = false;
        }

        return logCapable;
    }
}

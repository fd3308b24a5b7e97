package app.logging;

import java.lang.reflect.Method;
import java.util.Queue;

/**
 * Stands in for a named logger until delegate is set. Every logging call is forwarded to whatever
 * getDelegate() returns at that moment.
 */
public class SubstituteLogger implements ng.b_2
{
    public final String name;
    /**
     * volatile, so a delegate set on one thread is seen by logging threads without locking.
     */
    public volatile ng.b_2 delegate;
    public Queue<og.c_2> eventQueue;
    public og.a eventRecorder;
    public final boolean createdPostInitialization;
    public Boolean logCapable;
    public Method logMethod;

    public SubstituteLogger(String name, Queue<og.c_2> eventQueue, boolean createdPostInitialization)
    {
        this.name = name;
        this.eventQueue = eventQueue;
        this.createdPostInitialization = createdPostInitialization;
    }

    @Override
    public void a(String format, Object o)
    {
        getDelegate().a(format, o);
    }

    @Override
    public void b(String s)
    {
        getDelegate().b(s);
    }

    @Override
    public void c(String format, Throwable throwable)
    {
        getDelegate().c(format, throwable);
    }

    @Override
    public void d(String s)
    {
        getDelegate().d(s);
    }

    @Override
    public void e(String s)
    {
        getDelegate().e(s);
    }

    /**
     * Equality and hash use only the name, matching how SubstituteLoggerFactory keys its map.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SubstituteLogger other = (SubstituteLogger) o;
        if (!name.equals(other.name)) return false;

        return true;
    }

    @Override
    public void f(String s, Object o, Object o1)
    {
        getDelegate().f(s, o, o1);
    }

    @Override
    public void g(String s)
    {
        getDelegate().g(s);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    /**
     * Without a delegate, loggers created after initialization drop calls. Earlier ones share one
     * lazily created og.a built on the common eventQueue.
     */
    public ng.b_2 getDelegate()
    {
        if (delegate != null) return delegate;

        if (createdPostInitialization)
        {
            return NopLogger.INSTANCE;
        } else
        {
            if (eventRecorder == null)
                eventRecorder = new og.a(this, eventQueue);

            return eventRecorder;
        }
    }

    /**
     * The answer is computed once and cached, so a later change of delegate is not rechecked.
     * delegate must be non-null on the first call, or getClass() throws NullPointerException.
     */
    public boolean isDelegateEventAware()
    {
        if (logCapable != null) return logCapable;

        try
        {
            logMethod = delegate.getClass().getMethod("log", og.b_2.class);
            logCapable = true;
        } catch (NoSuchMethodException e)
        {
            logCapable = false;
        }

        return logCapable;
    }
}

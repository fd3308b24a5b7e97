/*
 * Logger whose overridden logging methods all do nothing, shared through a single static instance.
 */
package app.logging;

public class NopLogger extends LoggerBase
{
    private static final long serialVersionUID = -517220405410904473L;

    /**
     * The one instance returned by NopLoggerFactory, and by SubstituteLogger when it has no
     * delegate and was created after initialization.
     */
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public final void warn(String msg, Object arg)
    {
    }

    @Override
    public final void debug(String msg)
    {
    }

    @Override
    public final void error(String msg, Throwable t)
    {
    }

    @Override
    public final void info(String msg)
    {
    }

    @Override
    public final void warn(String msg)
    {
    }

    @Override
    public final void warn(String msg, Object arg1, Object arg2)
    {
    }

    @Override
    public final void error(String msg)
    {
    }

    @Override
    public String getName()
    {
        // A fixed name, so readResolve asks the factory for the logger named NOP whatever the name
        // field holds.
        return "NOP";
    }
}

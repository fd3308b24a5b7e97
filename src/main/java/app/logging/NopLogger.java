package app.logging;

/**
 * Every logging call discards its input. One shared INSTANCE serves all names, and every logger
 * reports its name as "NOP".
 */
public class NopLogger extends LoggerBase
{
    private static final long serialVersionUID = -517220405410904473L;

    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public final void a(String msg, Object arg)
    {
    }

    @Override
    public final void b(String msg)
    {
    }

    @Override
    public final void c(String msg, Throwable t)
    {
    }

    @Override
    public final void d(String msg)
    {
    }

    @Override
    public final void e(String msg)
    {
    }

    @Override
    public final void f(String msg, Object arg, Object arg1)
    {
    }

    @Override
    public final void g(String msg)
    {
    }

    @Override
    public String getName()
    {
        return "NOP";
    }
}

/*
 * Gives each subclass a toString of its class name and logger name; for example NopLogger yields
 * app.logging.NopLogger(NOP).
 */
package app.logging;

public abstract class LoggerBase extends NamedLogger implements ng.Logger
{
    private static final long serialVersionUID = 9044267456635152283L;

    @Override
    public String toString()
    {
        return getClass().getName() + "(" + this.getName() + ")";
    }
}

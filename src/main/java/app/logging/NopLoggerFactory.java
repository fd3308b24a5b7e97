/*
 * Ignores the requested name and returns the shared NopLogger.
 */
package app.logging;

public class NopLoggerFactory implements ng.ILoggerFactory
{
    @Override
    public ng.Logger getLogger(String name)
    {
        return NopLogger.INSTANCE;
    }
}

package app.logging;

public class NopLoggerFactory implements ng.a
{
    @Override
    public ng.b_2 a(String name)
    {
        return NopLogger.INSTANCE;
    }
}

/*
 * Writes internal diagnostics to standard error. reportException prints the message, a header
 * line, then the throwable's stack trace.
 */
package app.logging;

public final class Reporter
{
    public static final void reportMessage(String message)
    {
        System.err.println("SLF4J: " + message);
    }

    public static final void reportException(String msg, Throwable t)
    {
        System.err.println(msg);
        System.err.println("Reported exception:");
        t.printStackTrace();
    }
}

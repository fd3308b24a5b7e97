/*
 * Holds a formatted log message together with the arguments and throwable it came from.
 */
package app.logging;

public class FormattingTuple
{
    public String message;
    public Throwable throwable;
    public Object[] argArray;

    public FormattingTuple(String message, Object[] argArray, Throwable throwable)
    {
        this.message = message;
        this.throwable = throwable;
        this.argArray = argArray;
    }
}

/*
 * Serializable named logger. On deserialization, readResolve replaces the read object with the
 * factory's logger for the same name.
 */
package app.logging;

import java.io.Serializable;

public abstract class NamedLogger implements ng.Logger, Serializable
{
    private static final long serialVersionUID = 7535258609338176893L;

    public String name;

    public String getName()
    {
        return name;
    }

    public Object readResolve()
    {
        return ng.LoggerFactory.getLogger(getName());
    }
}

package og;

import app.logging.SubstituteLogger;

/**
 * Filled by og.a. b holds the logged arguments, or null for calls without any.
 */
public class c_2 implements b_2 {
    public SubstituteLogger a;
    public Object[] b;
}

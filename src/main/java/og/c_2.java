package og;

import app.logging.f_2;

/**
 * Filled by og.a. b holds the logged arguments, or null for calls without any.
 */
public class c_2 implements b_2 {
    public f_2 a;
    public Object[] b;
}

package ng;

/**
 * A logger factory: one logger per name.
 */
public interface a {
    b_2 a(String name);
}

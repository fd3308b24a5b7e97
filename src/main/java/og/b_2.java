package og;

/**
 * A recorded logging event.
 */
public interface b_2 {
}

package helpers;

/**
 * Small shared helpers.
 */
public final class MathUtils {
    /**
     * Linear interpolation from current towards next by weight, added to base: (next - current) * weight + base.
     */
    public static float lerp(float next, float current, float weight, float base) {
        return (next - current) * weight + base;
    }
}

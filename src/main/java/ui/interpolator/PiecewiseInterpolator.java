package ui.interpolator;

import android.view.animation.Interpolator;

/**
 * Needs at least two values: one value makes step infinite and the segment index negative.
 */
public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] array) {
        this.values = array;
        this.step = 1.0f / (float) (this.values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        // Clamped so that segment + 1 stays in range. Example: 5 values give step 0.25, and an input
        // of 0.6 selects segment 2 at fraction 0.4.
        int segment = Math.min((int) (((float) (this.values.length - 1)) * input), this.values.length - 2);
        float f = this.step;
        return helpers.MathUtils.lerp(this.values[segment + 1], this.values[segment], (input - (((float) segment) * f)) / f, this.values[segment]);
    }
}

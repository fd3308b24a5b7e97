package helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    /**
     * Inflates a row for parent. A null root gives a view not attached, with parent's layout params.
     */
    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return root == null ? inflater.inflate(layoutRes, parent, false) : inflater.inflate(layoutRes, root);
    }

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    /** Appends a then b to the builder and returns the whole text. */
    public static String joinText(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /** A new builder that starts with text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}

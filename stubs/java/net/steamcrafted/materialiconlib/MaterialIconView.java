package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for materialiconlib's MaterialIconView (net.steamcrafted:materialiconlib, not served by
 * Maven Central): an ImageView that shows an IconValue in a colour. In XML the icon and colour come
 * from the attributes materialIcon (an IconValue name, any case) and materialIconColor.
 */
public class MaterialIconView extends ImageView {
    private MaterialDrawableBuilder.IconValue icon;
    private int color = Color.BLACK;

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            try {
                if ("materialIcon".equals(name)) {
                    icon = MaterialDrawableBuilder.IconValue.valueOf(value.toUpperCase().replace('-', '_'));
                } else if ("materialIconColor".equals(name)) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    color = res != 0 ? ContextCompat.getColor(context, res) : Color.parseColor(value);
                }
            } catch (RuntimeException ignored) {
                // An unknown name or colour keeps the default.
            }
        }
        update();
    }

    public void setIcon(MaterialDrawableBuilder.IconValue icon) {
        this.icon = icon;
        update();
    }

    public MaterialDrawableBuilder.IconValue getIcon() {
        return icon;
    }

    public void setColor(int color) {
        this.color = color;
        update();
    }

    public int getColor() {
        return color;
    }

    private void update() {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setImageDrawable(icon == null ? null : new MaterialDrawableBuilder.IconDrawable(icon, color, size));
    }
}

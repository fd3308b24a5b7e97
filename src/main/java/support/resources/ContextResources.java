/*
 * Resolves color state lists for a context and resource id. On API 23 and later the call goes
 * straight to the Context. Older versions first check a per-context cache whose entries hold the
 * configuration they were built under, then inflate XML-defined lists with
 * ColorStateListInflaterCompat and cache the result, and otherwise fall back to Resources. All
 * cache access is serialized on one lock, and drawable lookups are handed to appcompat's resource
 * manager.
 */
package support.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

import androidx.appcompat.widget.ResourceManagerInternal;

/**
 * Suppresses the lint error raised by using ResourceManagerInternal, a library-restricted class.
 */
@SuppressLint({"RestrictedAPI"})
public final class ContextResources {
    // Guards every read and write of colorStateListCache, since WeakHashMap and SparseArray are
    // not thread-safe.
    public static final Object cacheLock = new Object();
    // Weak keys let the cached lists for a context be dropped once that context is no longer
    // strongly reachable.
    public static final WeakHashMap<Context, SparseArray<CachedColorStateList>> colorStateListCache = new WeakHashMap<>(0);
    // One TypedValue per thread is reused for resource lookups done outside the lock.
    public static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal<>();

    public static class CachedColorStateList {
        public final ColorStateList colorStateList;
        public final Configuration configuration;

        public CachedColorStateList(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        // Context.getColorStateList exists from API 23 and resolves against the context's theme
        // itself, so neither the cache nor the inflater is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList colorStateList;
        SparseArray<CachedColorStateList> sparseArray;
        CachedColorStateList cachedColorStateList;
        synchronized (cacheLock) {
            colorStateList = null;
            sparseArray = colorStateListCache.get(context);
            if (!(sparseArray == null || sparseArray.size() <= 0)) {
                cachedColorStateList = sparseArray.get(resId);
                if (cachedColorStateList != null) {
                    // When the stored configuration no longer equals the current one, for example
                    // after a rotation or locale change, the entry is dropped and the list is
                    // built again below.
                    if (cachedColorStateList.configuration.equals(context.getResources().getConfiguration())) {
                        colorStateList = cachedColorStateList.colorStateList;
                    } else {
                        sparseArray.remove(resId);
                    }
                }
            }
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        Resources resources = context.getResources();
        TypedValue typedValue = tempTypedValue.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            tempTypedValue.set(typedValue);
        }
        // resolveRefs true follows resource references, so the type checked below is that of the
        // final value.
        resources.getValue(resId, typedValue, true);
        // Types 28..31 are plain color ints, which are not inflated from XML
        boolean isColorValue = typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
        // Plain color ints are not inflated and fall through to the framework call at the end.
        if (!isColorValue) {
            Resources xmlResources = context.getResources();
            XmlResourceParser xml = xmlResources.getXml(resId);
            try {
                colorStateList = androidx.core.content.res.ColorStateListInflaterCompat.createFromXml(xmlResources, xml, context.getTheme());
            } catch (Exception e) {
                // A failed inflation leaves colorStateList null, so the framework fallback below
                // is used and nothing is cached.
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (colorStateList != null) {
            // The lock is taken again because the inflation ran unlocked; append replaces any
            // entry another thread stored for the same id in the meantime.
            synchronized (cacheLock) {
                sparseArray = colorStateListCache.get(context);
                if (sparseArray == null) {
                    sparseArray = new SparseArray<>();
                    colorStateListCache.put(context, sparseArray);
                }
                sparseArray.append(resId, new CachedColorStateList(colorStateList, context.getResources().getConfiguration()));
            }
            return colorStateList;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        // Reached for color ints and failed inflations; the framework result is returned without
        // caching.
        return context.getResources().getColorStateList(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        // Drawable loading, including vector and tinted drawables, is left to appcompat's resource
        // manager.
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

}

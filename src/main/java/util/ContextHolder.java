package util;

import android.content.Context;

/**
 * The application context, kept by PermissionUtil.init.
 */
public class ContextHolder {
    public static Context context;
}

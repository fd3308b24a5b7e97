package permission;

import app.player.PermissionCallback;

/**
 * A pending runtime-permission request. Two requests are equal when their request codes are.
 */
public class PermissionRequest {
    private static int nextCode = 100;

    public final int requestCode;
    public PermissionCallback callback;

    public PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    /** A new request, under a fresh code, whose granting runs callback. */
    public PermissionRequest(PermissionCallback callback) {
        this(newCode());
        this.callback = callback;
    }

    private static synchronized int newCode() {
        nextCode = nextCode >= 250 ? 100 : nextCode + 1;
        return nextCode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PermissionRequest && ((PermissionRequest) o).requestCode == requestCode;
    }

    @Override
    public int hashCode() {
        return requestCode;
    }
}

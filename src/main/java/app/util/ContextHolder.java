package app.util;

import android.content.Context;

/**
 * Static holder for an {@link android.content.Context} for use in utilities without a direct context parameter.
 */
public abstract class ContextHolder {
    private static Context context;

    /**
     * Provide the context held by this class.
     */
    public static void setContext(Context context) {
        // Keeps a strong static reference, so the passed context stays reachable until it is
        // replaced.
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}

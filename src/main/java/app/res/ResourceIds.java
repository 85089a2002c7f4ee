package app.res;

/** View id values held in non-final fields. */
public abstract class ResourceIds {

    /**
     * Not final, so these can be reassigned and are read at runtime.
     */
    public static int containerId = R.id.container;
    public static int titleId = R.id.title;
}

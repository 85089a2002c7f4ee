/*
 * Immutable pair of chromaticity coordinates that describes a white point.
 */
package app.color;

/**
 * A white point given by its chromaticity coordinates x and y.
 */
public final class Chromaticity {
    public final float x;
    public final float y;

    public Chromaticity(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

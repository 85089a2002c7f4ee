/*
 * Fixed white-point chromaticity pairs and the D50 XYZ white, reached through one instance whose
 * constructor is private. Only the C, D50, D60 and D65 points and the D50 XYZ have getters.
 */
package app.color;

public final class Illuminants {

  public static final Illuminants INSTANCE = new Illuminants();

  /**
   * These tristimulus values are scaled so that Y is 1. Every caller of the getter gets this same
   * array instance, so treat it as read-only.
   */
  private static final float[] D50_XYZ = new float[] {0.964212f, 1.000000f, 0.825188f};

  /**
   * Each pair is an x, y chromaticity coordinate.
   */
  private static final Chromaticity WHITE_POINT_A = new Chromaticity(0.44757f, 0.40745f);
  private static final Chromaticity WHITE_POINT_B = new Chromaticity(0.34842f, 0.35161f);
  private static final Chromaticity WHITE_POINT_C = new Chromaticity(0.31006f, 0.31616f);
  private static final Chromaticity WHITE_POINT_D50 = new Chromaticity(0.34567f, 0.35850f);
  private static final Chromaticity WHITE_POINT_D60 = new Chromaticity(0.32168f, 0.33767f);
  private static final Chromaticity WHITE_POINT_D65 = new Chromaticity(0.31271f, 0.32902f);

  private static final Chromaticity WHITE_POINT_D55 = new Chromaticity(0.33242f, 0.34743f);
  private static final Chromaticity WHITE_POINT_D75 = new Chromaticity(0.29902f, 0.31485f);
  private static final Chromaticity WHITE_POINT_E = new Chromaticity(0.33333f, 0.33333f);

  public final Chromaticity getCWhitePoint() {
    return WHITE_POINT_C;
  }

  public final Chromaticity getD50WhitePoint() {
    return WHITE_POINT_D50;
  }

  public final float[] getD50Xyz() {
    return D50_XYZ;
  }

  public final Chromaticity getD60WhitePoint() {
    return WHITE_POINT_D60;
  }

  public final Chromaticity getD65WhitePoint() {
    return WHITE_POINT_D65;
  }

  private Illuminants() {}
}

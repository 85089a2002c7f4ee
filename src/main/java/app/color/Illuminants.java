package app.color;

/**
 * Only INSTANCE can exist because the constructor is private.
 */
public final class Illuminants {

  public static final Illuminants INSTANCE = new Illuminants();

  private static final float[] D65_VALUES = new float[] {0.964212f, 1.000000f, 0.825188f};

  private static final Chromaticity D65_WHITE_POINT = new Chromaticity(0.44757f, 0.40745f);
  private static final Chromaticity WHITE_POINT_C = new Chromaticity(0.34842f, 0.35161f);
  private static final Chromaticity D50_WHITE_POINT = new Chromaticity(0.31006f, 0.31616f);
  private static final Chromaticity D55_WHITE_POINT = new Chromaticity(0.34567f, 0.35850f);
  private static final Chromaticity D75_WHITE_POINT = new Chromaticity(0.32168f, 0.33767f);
  private static final Chromaticity D93_WHITE_POINT = new Chromaticity(0.31271f, 0.32902f);

  private static final Chromaticity WHITE_POINT_F = new Chromaticity(0.33242f, 0.34743f);
  private static final Chromaticity WHITE_POINT_I = new Chromaticity(0.29902f, 0.31485f);
  private static final Chromaticity WHITE_POINT_J = new Chromaticity(0.33333f, 0.33333f);

  /**
   * Each getter returns the same shared Chromaticity object on every call.
   */
  public final Chromaticity getD50WhitePoint() {
    return D50_WHITE_POINT;
  }

  public final Chromaticity getD55WhitePoint() {
    return D55_WHITE_POINT;
  }

  /**
   * Returns the shared array itself, so writing into it changes the value every later caller sees.
   */
  public final float[] getD65Values() {
    return D65_VALUES;
  }

  public final Chromaticity getD75WhitePoint() {
    return D75_WHITE_POINT;
  }

  public final Chromaticity getD93WhitePoint() {
    return D93_WHITE_POINT;
  }

  private Illuminants() {}
}

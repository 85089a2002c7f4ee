/*
 * Exposes two public static int identifiers; neither is final, so callers can reassign either.
 */
package app.ids;

public abstract class ColorIds {
  public static int first = 2131099727;

  public static int second = 2131099728;
}

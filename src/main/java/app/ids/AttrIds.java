/*
 * Exposes one public static int identifier; it is not final, so callers can reassign it.
 */
package app.ids;

public abstract class AttrIds {
  public static int id = 2130968746;
}

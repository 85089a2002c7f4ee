/*
 * Holds layout resource IDs as public static int fields that are not final, which other code reads
 * to pick layouts such as the overlay, splash and debug screens.
 */
package app.resids;

/**
 * Layout resource ID constants.
 */
public abstract class LayoutIds {
    public static int layoutA = 2131558429;
    public static int overlay = 2131558864;
    public static int splash = 2131558865;
    public static int debug = 2131558867;
    public static int layoutE = 2131558868;
    public static int layoutF = 2131558869;
    public static int layoutG = 2131558870;
    public static int layoutH = 2131558871;
}

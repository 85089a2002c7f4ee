/*
 * Holds string resource IDs as public static int fields that are not final.
 */
package app.resids;

/**
 * String resource ID constants.
 */
public abstract class StringIds {
    public static int stringA = 2131886676;
    public static int stringB = 2131886682;
    public static int stringC = 2131886684;
    public static int stringD = 2131886685;
}

/*
 * Holds view resource IDs as public static int fields that are not final, which other code passes
 * to view lookups. The named fields cover a splash image, a debug view with its log and button,
 * banner parents and containers, and native ad containers. The rest carry only letter-style names,
 * so nothing here shows which views they reach.
 */
package app.resids;

/**
 * View resource ID constants.
 */
public abstract class ViewIds {

    public static int splashImage = 2131361864;
    public static int debugView = 2131361865;
    public static int debugLog = 2131361869;
    public static int debugButton = 2131361870;
    /**
     * Landscape and portrait banners each get a parent ID and a separate container ID, so code can
     * look up the parent and the container on its own for either orientation.
     */
    public static int landscapeBannerParent = 2131361924;
    public static int landscapeBannerContainer = 2131361925;
    public static int portraitBannerParent = 2131361926;
    public static int portraitBannerContainer = 2131361927;
    public static int bannerContainer = 2131362015;
    public static int nativeAdContainer = 2131362016;
    public static int nativeBannerOuterContainer = 2131362017;
    public static int nativeBannerInnerContainer = 2131362018;
    public static int nativeBannerContainer = 2131362062;
    public static int viewIdN = 2131362065;
    public static int viewIdO = 2131362066;
    public static int viewIdP = 2131362094;
    public static int viewIdQ = 2131362096;
    public static int viewIdR = 2131362151;
    public static int viewIdS = 2131362319;
    public static int viewIdT = 2131362571;
    public static int viewIdU = 2131362598;
    public static int viewIdV = 2131362860;
    public static int viewIdW = 2131362864;
    public static int viewIdX = 2131362919;
    public static int viewIdY = 2131362927;
    public static int viewIdZ = 2131362995;
    public static int viewIdCapA = 2131363137;
    public static int viewIdCapB = 2131363140;
    public static int viewIdCapC = 2131363146;
    public static int viewIdCapD = 2131363167;
    public static int viewIdCapE = 2131363177;
}

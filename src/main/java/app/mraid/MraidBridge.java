/*
 * Contract for an MRAID bridge that supplies its JavaScript and properties, runs commands with
 * parameters on a web view, and reports which features it supports.
 */
package app.mraid;

import io.bidmachine.iab.mraid.MraidWebView;
import io.bidmachine.iab.mraid.MraidProperties;

import java.util.Map;

public interface MraidBridge {

    String getJs();

    MraidProperties getProperties();

    void executeScript(MraidWebView webView, String command, Map params);

    boolean hasFeature(String feature);
}

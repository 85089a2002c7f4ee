/*
 * Stand-in for the BidMachine SDK's io.bidmachine.iab.mraid.MraidWebView
 * (no registry serves that SDK here), written from its callers.
 */
package io.bidmachine.iab.mraid;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view an MRAID ad runs in.
 */
public class MraidWebView extends WebView {
    public MraidWebView(Context context) {
        super(context);
    }
}

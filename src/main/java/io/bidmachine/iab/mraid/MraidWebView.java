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

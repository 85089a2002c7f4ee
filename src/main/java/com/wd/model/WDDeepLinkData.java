package com.wd.model;

import json.JsonField;

/**
 * Deep link payload. mIsDeferred marks a deferred link.
 */
public class WDDeepLinkData extends WDModelBase {

    @JsonField(name = "mDeeplink")
    public String mDeeplink;
    @JsonField(name = "mPassthrough")
    public String mPassthrough;
    @JsonField(name = "mIsDeferred")
    public boolean mIsDeferred;
}

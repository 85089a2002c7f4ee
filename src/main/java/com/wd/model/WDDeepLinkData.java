/*
 * Carries a deep link, its passthrough text and a deferred flag, each mapped to a JSON name equal
 * to its field name.
 */
package com.wd.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDDeepLinkData extends WDModelBase {

    @JSONField(name = "mDeeplink")
    public String mDeeplink;
    @JSONField(name = "mPassthrough")
    public String mPassthrough;
    @JSONField(name = "mIsDeferred")
    public boolean mIsDeferred;
}

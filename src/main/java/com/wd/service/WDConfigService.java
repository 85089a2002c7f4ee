/*
 * Loads a configuration asset in onCreate, strips two filler characters, Base64-decodes the rest,
 * drops its first eight characters and parses the result into config. The "Other" and
 * "ParamKeyValue" sections are fetched lazily on first lookup and then cached. Once cached, they
 * are kept even if onCreate loads again. Lookups made before a successful load log an error and
 * fall back to "", 0, false or the key itself.
 */
package com.wd.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.wd.util.debug.WDDebug;

import app.util.AssetUtil;
import app.util.Base64Codec;
import util.TimeUtil;

public class WDConfigService {
	protected JSONObject otherConfig;
	protected JSONObject paramConfig;
	private JSONObject config;
	/**
	 * Read by findConfigErrorLog: 0 before the asset text is read, 1 once it is read, 2 after a
	 * successful parse.
	 */
	private int step = 0;
	private String configName;

	public boolean parsed = false;

	public void findConfigErrorLog() {
		if (!parsed) {
			String text = "read String From Asset error:" + configName + ", _testIdx = " + step;
			WDDebug.LogE("wd_common", new Exception(text));
		}
	}

	public JSONObject getConfig() {
		return config;
	}

	public boolean getOtherBool(String key) {
		setOtherConfig();
		// A missing key and an absent section both end as false, since Boolean.parseBoolean is
		// true only for "true" in any letter case.
		String tmp = getOtherString(key);
		if (tmp != null) {
			return Boolean.parseBoolean(tmp);
		}
		return false;
	}

	public int getOtherInteger(String key) {
		setOtherConfig();
		return otherConfig != null ? otherConfig.getIntValue(key) : 0;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for any text that is not a plain integer; a
	 * null or empty lookup result gives 0.
	 */
	public int getOtherStrToInt(String key) {
		String tmp = getOtherString(key);
		if (!TextUtils.isEmpty(tmp)) {
			return Integer.parseInt(tmp);
		}
		return 0;
	}

	public String getOtherString(String key) {
		setOtherConfig();
		return otherConfig != null ? otherConfig.getString(key) : "";
	}


	public String getParam(String key) {
		if (paramConfig == null) {
			if (config != null) {
				paramConfig = config.getJSONObject("ParamKeyValue");
			} else {
				WDDebug.LogE("param object is null");
			}
		}
		if (paramConfig != null && paramConfig.containsKey(key)) {
			String value = paramConfig.getString(key);
			WDDebug.LogD("wd_common", key, " = ", value);
			return value;
		} else {
			WDDebug.LogW("wd_common", key, " is not found!");
			// A missing parameter returns its own key instead of null, so callers still get a
			// usable string.
			return key;
		}
	}

	public void onCreate(Context context, String configName) {
		parsed = false;
		this.configName = configName;
		try {
			double startTime = TimeUtil.now();
			String data = AssetUtil.readAssetText(context, configName);
			step = 1;
			// Empty or null text is only logged here. The substring calls below then throw, the
			// catch logs the failure, and parsed stays false. For a 20-character text, indexes 0
			// to 9 and 11 to 18 are kept, so 18 characters are decoded.
			if (TextUtils.isEmpty(data)) {
				WDDebug.LogE("wd_common", new Exception("config json parse error content is empty"));
			}
			// The stored text carries a filler character at index 10 and at the end;
			// after decoding, the first 8 characters are dropped before parsing.
			config = JSON.parseObject(Base64Codec.decodeString(data.substring(0, 10) + data.substring(11, data.length() - 1)
			).substring(8));
			WDDebug.LogD("wd_common", "time=", String.valueOf(TimeUtil.now() - startTime));
			// Set only after parseObject returns, so any exception above leaves parsed false and
			// step at 0 or 1.
			parsed = true;
			step = 2;
		} catch (Exception ex) {
			WDDebug.LogE("wd_common", new Exception("config json parse error:" + ex.getMessage()));
		}
		if (config == null) {
			WDDebug.LogE("wd_common", new Exception("config json parse error is null"));
		}
	}

	public void setOtherConfig() {
		if (otherConfig == null) {
			if (config != null) {
				otherConfig = config.getJSONObject("Other");
			} else {
				WDDebug.LogE("other object is null");
			}
		}
	}
}

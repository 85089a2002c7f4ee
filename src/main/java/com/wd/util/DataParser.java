/*
 * Turns a query-like string into a typed object by collecting its pairs into a fastjson2
 * JSONObject, then mapping that onto the class.
 */
package com.wd.util;

import com.alibaba.fastjson2.JSONObject;

/**
 * Reads the "key=value&key=value" form the game may send instead of JSON.
 */
public final class DataParser {
    private DataParser() {
    }

    /**
     * Builds clz from at most maxPairs pairs. Text that is not in that form (JSON among it) gives
     * null, so the caller can parse it another way.
     */
    public static <T> T parse(String data, int maxPairs, Class<T> clz) {
        if (data == null || data.isEmpty() || data.startsWith("{") || !data.contains("=")) {
            return null;
        }
        JSONObject fields = new JSONObject();
        String[] pairs = data.split("&");
        // Pairs beyond maxPairs are ignored: with maxPairs 2, "a=1&b=2&c=3" yields only a and b.
        for (int i = 0; i < pairs.length && i < maxPairs; i++) {
            int eq = pairs[i].indexOf('=');
            // A pair with no '=' or an empty key, such as "=x", rejects the whole string.
            if (eq <= 0) {
                return null;
            }
            // Split at the first '=', so "k=a=b" maps k to "a=b"; a repeated key keeps its last
            // value.
            fields.put(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
        }
        return fields.toJavaObject(clz);
    }
}

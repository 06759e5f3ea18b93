/*
 * Builds signed GET request URLs for two service endpoints. Each call quotes and joins its
 * parameters, hashes a callback and params string ending in a fixed suffix with MD5 to form the
 * sign, then passes the parameter text through urlEncod and formats the final URL. The two methods
 * differ only in the base address they prefix. Each step logs under one tag, including the sign
 * and the full URL.
 */
package com.renlavex.newapi.model;

import android.util.Log;

import com.renlavex.common.utils.CommonUtil;

public class GetSpliceUrl {
    private static final String TAG = "Base";

    public static final String SERVICE_NAME = "http://api.service.example/mclientapi.php?";
    public static final String AD_SERVICE_NAME = "http://api.service.example/mclientapi_babyproject250.php?";

    /**
     * Example: getURL("user", "login", 5, "a") joins to '5','a', signs
     * callback=user.login&params=['5','a'] plus the suffix, then returns the base address followed
     * by callback=user.login&params=[encoded text]&sign=hash.
     */
    public static String getURL(String object, String method, Object... params) {
        StringBuffer params_parameter = new StringBuffer();
        String params_str = "";
        for (Object parameter : params) {
            // Each value is wrapped in single quotes through string concatenation, so a null
            // argument becomes 'null'.
            params_parameter.append("'" + parameter + "',");
        }
        // Drops the trailing comma; with no parameters the text stays empty and the URL carries
        // params=[].
        if (params_parameter.length() > 0) {
            params_str = params_parameter.substring(0,
                    params_parameter.length() - 1);
        }
        Log.d(TAG, "params_parameter :" + params_str);

        // signed string ends with the shared API secret
        String key = String.format(
                "callback=%s.%s&params=[%s]&YOUR_API_SECRET",
                object, method, params_str);

        // The sign is computed over the parameter text before encoding.
        String sign = CommonUtil.MD5HexDigest(key);

        Log.d(TAG, "sign :" + sign);
        // Only the joined parameter text goes through urlEncod; the brackets, callback name and
        // sign are inserted as they are.
        params_str = CommonUtil.urlEncod(params_str);
        String getUrl = String.format(SERVICE_NAME
                + "callback=%s.%s&params=[%s]&sign=%s", object, method,
                params_str, sign);
        Log.d(TAG, "getUrl :" + getUrl);
        return getUrl;
    }

    /**
     * Same steps as getURL, but the result is prefixed with the ad service address.
     */
    public static String getAdURL(String object, String method,
                                  Object... params) {
        StringBuffer params_parameter = new StringBuffer();
        String params_str = "";
        for (Object parameter : params) {
            params_parameter.append("'" + parameter + "',");
        }
        if (params_parameter.length() > 0) {
            params_str = params_parameter.substring(0,
                    params_parameter.length() - 1);
        }
        Log.d(TAG, "params_parameter :" + params_str);

        // signed string ends with the shared API secret
        String key = String.format(
                "callback=%s.%s&params=[%s]&YOUR_API_SECRET",
                object, method, params_str);

        String sign = CommonUtil.MD5HexDigest(key);

        Log.d(TAG, "sign :" + sign);
        params_str = CommonUtil.urlEncod(params_str);
        String getUrl = String.format(AD_SERVICE_NAME
                + "callback=%s.%s&params=[%s]&sign=%s", object, method,
                params_str, sign);
        Log.d(TAG, "getUrl :" + getUrl);
        return getUrl;
    }

}

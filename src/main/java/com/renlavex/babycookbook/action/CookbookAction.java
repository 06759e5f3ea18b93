/*
 * Fetches the ad response from the URL that GetSpliceUrl.getAdURL builds out of the two version
 * strings and the filter values, using InteractWithServer.getJsonObjWithCookie. It returns the
 * "info" field when errCode is "0", and otherwise the unparsed text or null.
 */
package com.renlavex.babycookbook.action;

import android.content.Context;

import com.renlavex.newapi.model.GetSpliceUrl;
import com.renlavex.newapi.model.InteractWithServer;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

public class CookbookAction {
	public static String isAd(String versionOFF,String versionON,Context context,Object... filter) throws ParseException, IOException {
		String json = InteractWithServer.getJsonObjWithCookie(GetSpliceUrl.getAdURL(versionOFF, versionON, filter), context);
		if(null!=json){
			try {
				JSONObject jsonobj = new JSONObject(json);
				// Any other errCode, or text that is not JSON, leaves the raw response as the
				// result. Exceptions thrown by the fetch itself propagate.
				if(jsonobj.optString("errCode").equals("0")){
					json=jsonobj.optString("info");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
}

package com.elvorio.wsy.items;

import org.json.JSONObject;

/**
 * One entry of the About Us list.
 */
public class UsDetailItem {
	public String title = "";
	public String toUrl = "";

	/**
	 * optString gives "" for missing keys, so neither field becomes null.
	 */
	public void setPropertys(JSONObject obj) {
		title = obj.optString("title");
		toUrl = obj.optString("toUrl");
	}
}

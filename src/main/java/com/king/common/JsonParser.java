package com.king.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonParser {

	/**
	 * The object's fields named in keys as a map of strings; with no keys given, all of them. Text
	 * that is no JSON object gives an empty map.
	 */
	public static Map<String, String> parseJsonToMap(String json, String[] keys) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject object = new JSONObject(json);
			// An empty keys array copies every field. A given key that the object lacks maps to ""
			// through optString.
			if (keys.length == 0) {
				for (Iterator<String> it = object.keys(); it.hasNext();) {
					String key = it.next();
					map.put(key, object.getString(key));
				}
			} else {
				for (String key : keys) {
					map.put(key, object.optString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}

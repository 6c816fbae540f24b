/*
 * Turns the server's version reply into a VersionInfo by reading the whole stream as UTF-8 text
 * and parsing it as one JSON object.
 */
package com.king.utils;

import com.king.data.VersionInfo;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 解析服务器的版本信息：{"version":..., "url":..., "description":...}
 */
public class VersionParser {

	public static VersionInfo parse(InputStream inputStream) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		StringBuilder text = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			// readLine drops the line breaks, so a reply spread over several lines is joined into
			// one line before parsing.
			text.append(line);
		}
		reader.close();
		JSONObject json = new JSONObject(text.toString());
		VersionInfo info = new VersionInfo();
		// getString throws when a key is missing, so all three keys are required and parse fails
		// as a whole.
		info.setVersion(json.getString("version"));
		info.setDownloadUrl(json.getString("url"));
		info.setDescription(json.getString("description"));
		return info;
	}
}

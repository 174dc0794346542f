/*
 * Parses an analytics settings array into a send flag and a field count. The parsing constructor
 * reads only the first object: its location value picks the status, and its key count becomes
 * fieldCount. The no-argument constructor keeps the defaults, which are send and zero.
 */
package com.garritia.selmetro.app.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.DebugLog;

public final class AnalyticsFields {

	public enum AnalyticsFieldStatus {
		TYPE_SEND, TYPE_DONT_SEND
	}

	public int fieldCount = 0;

	public AnalyticsFieldStatus status = AnalyticsFieldStatus.TYPE_SEND;
	
	private final String KEY_LOCATION = "location";

	// collection of json responses and packing them into custom object

	public AnalyticsFields() {

	}

	public AnalyticsFields(JSONArray fields) {
		try {

			JSONObject jsonobj = fields.getJSONObject(0);

			String locationEnum = jsonobj.optString(KEY_LOCATION);

			AnalyticsFieldStatus types;

			// Only the exact string "on" enables sending; "off", any other text, or a missing key
			// (optString then gives "") all disable it.
			switch (locationEnum) {
			case "on":
				types = AnalyticsFieldStatus.TYPE_SEND;
				break;
			case "off":
				types = AnalyticsFieldStatus.TYPE_DONT_SEND;
				break;

			default:
				types = AnalyticsFieldStatus.TYPE_DONT_SEND;
				break;
			}

			this.status = types;
			this.fieldCount = jsonobj.length();

		} catch (JSONException e) {
			this.status = AnalyticsFieldStatus.TYPE_DONT_SEND;
			e.printStackTrace();
		}

		DebugLog.log("Fields Length = " + this.fieldCount);
		DebugLog.log("Location " + this.status);
	}
}

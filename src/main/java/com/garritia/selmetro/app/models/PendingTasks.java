/*
 * Holds one deferred task in public fields: its kind, a key, string parameters and the Context to
 * run it with.
 */
package com.garritia.selmetro.app.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class PendingTasks {

	public Context context;
	public PendingTaskType type;
	public String taskKey;
	public List<String> params = new ArrayList<String>();

	public PendingTasks(Context context, PendingTaskType type, String key, List<String> params) {

		this.context = context;
		this.taskKey = key;
		this.type = type;
		// This replaces the field's empty list with the caller's list, which may be null.
		this.params = params;
	}

	public enum PendingTaskType {
	      POST_AIR_POINTS, 
	      SEND_ASSIGNMENT_PDF_KEY,
	      POST_BOOKMARK_QUESTION;
	}
}

/*
 * Screen where the user types an answer to an assignment question, saves drafts to the local
 * database and submits the answer to the server. The launching intent supplies the question HTML,
 * package id, video id, earlier text and a fromUploadActivity flag. That flag picks the question
 * key: "0", or the title of the static currentAssignment. Submitting asks for confirmation, posts
 * a JSON body through a remote request task, and handleSubmitResponse handles the reply. Back
 * saves the draft unless it was cancelled or already submitted, then returns an "answered" result.
 */
package com.garritia.selmetro.app.activity.classroom.assignments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.auth.NoFormatCharFilter;
import app.calendar.format.TimeUtils;
import app.model2.MediaItem;
import app.network.RemoteRequestTask;
import app.preferences.ErrorType;
import app.report2.ErrorReportDialog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeAssignmentAnswerActivity extends Activity {

	public TypeAssignmentAnswerActivity activity;
	/**
	 * Escaped answer built on submit; it is sent as "ans" and copied into
	 * currentAssignment.videoUrl on success.
	 */
	public String answerText;
	public ImageButton cancelButton;
	/**
	 * Static assignment whose title is the question key when fromUploadActivity is false; it is
	 * updated after a successful submit.
	 */
	public static MediaItem currentAssignment;
	public EditText answerEditText;
	/**
	 * Confirmation dialog kept from the Submit click so the response handler can dismiss it.
	 */
	public DialogInterface dialog;
	public ImageButton saveButton;
	/**
	 * Cleared by cancel and by a successful submit, so onBackPressed skips its draft save.
	 */
	public Boolean shouldSave = true;
	public ImageButton submitButton;
	/**
	 * True during the delay after a successful submit; onBackPressed does nothing while it is set.
	 */
	public Boolean isBusy = false;
	public TextView questionTextView;
	public String questionHtml = "";
	public Boolean answered = false;
	public String packageId = "";
	public Boolean fromUploadActivity = false;
	public String videoId = "";

	public final void handleSubmitResponse(String response) {
		try {
			// A msg of "Failure" in any letter case counts as rejected; a missing "response"
			// object throws and ends in the catch blocks.
			String failure = new JSONObject(response).getJSONObject("response").optString("msg");
			if (failure == null || failure.equalsIgnoreCase("Failure")) {
				this.dialog.dismiss();
				ErrorReportDialog.reportProblem(this.activity, this.activity.getResources().getString(R.string.typed_answer_not_submitted), "Unable to submit assignment answer", ErrorType.TYPED_ANSWER_NOT_SUBMITTED, this.answerText);
				return;
			}
			this.answered = true;
			// Upload-screen answers are stored under key "0". Other answers go under the
			// assignment title, and the in-memory assignment is marked downloaded and pending,
			// with the answer text and the current time formatted as UTC.
			if (this.fromUploadActivity.booleanValue()) {
				saveLocalAnswer(this.answered);
			} else {
				saveAnswer(currentAssignment, this.answered);
				currentAssignment.downloaded = true;
				currentAssignment.videoUrl = this.answerText;
				currentAssignment.pending = true;
				currentAssignment.summary = TimeUtils.formatUTCDateTime(Calendar.getInstance().getTimeInMillis());
			}
			// Keeps the coming back press from saving again with pendingAnswer false.
			this.shouldSave = false;
			this.dialog.dismiss();
			Handler handler = new Handler();
			Toast.makeText(this.activity, "Your answer has been submitted!", 0).show();
			// isBusy blocks back presses until the delayed callback clears it and leaves the
			// screen; the delay comes from requestTimeoutSec.
			this.isBusy = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					TypeAssignmentAnswerActivity.this.isBusy = false;
					TypeAssignmentAnswerActivity.this.onBackPressed();
				}
			}, (long) ApiEndpoints.requestTimeoutSec.intValue());
		} catch (JSONException e) {
			this.dialog.dismiss();
			ErrorReportDialog.reportProblem(this.activity, this.activity.getResources().getString(R.string.typed_answer_not_submitted), "Unable to submit assignment answer", ErrorType.TYPED_ANSWER_NOT_SUBMITTED, this.answerText);
		} catch (NullPointerException e2) {
			this.dialog.dismiss();
			ErrorReportDialog.reportProblem(this.activity, this.activity.getResources().getString(R.string.typed_answer_not_submitted), "Unable to submit assignment answer", ErrorType.TYPED_ANSWER_NOT_SUBMITTED, this.answerText);
		}
	}

	/**
	 * Inserts or updates the trimmed editor text, keyed by title, packageId and videoId; blank
	 * text writes nothing. A manual save (pendingAnswer false) also shows a toast.
	 */
	public final void saveAnswer(MediaItem mediaItem, Boolean pendingAnswer) {
		DatabaseHelper database = DatabaseHelper.getInstance(this.activity);
		if (this.answerEditText.getText().toString().trim().length() != 0) {
			if (database.hasAnswer(mediaItem.title, this.packageId, this.videoId)) {
				database.updateAnswer(pendingAnswer, mediaItem.title, this.packageId, this.videoId, this.answerEditText.getText().toString().trim());
			} else {
				database.insertAnswer(pendingAnswer, mediaItem.title, this.packageId, this.videoId, this.answerEditText.getText().toString().trim());
			}
			if (!pendingAnswer) {
				Toast.makeText(this.activity, "Changes saved!", 0).show();
			}
		}
	}

	/**
	 * Same insert-or-update as saveAnswer but with the fixed question key "0", used when the
	 * screen was opened from the upload flow.
	 */
	public final void saveLocalAnswer(Boolean pendingAnswer) {
		DatabaseHelper database = DatabaseHelper.getInstance(this.activity);
		if (this.answerEditText.getText().toString().trim().length() != 0) {
			if (database.hasAnswer("0", this.packageId, this.videoId)) {
				database.updateAnswer(pendingAnswer, "0", this.packageId, this.videoId, this.answerEditText.getText().toString().trim());
			} else {
				database.insertAnswer(pendingAnswer, "0", this.packageId, this.videoId, this.answerEditText.getText().toString().trim());
			}
			if (!pendingAnswer) {
				Toast.makeText(this.activity, "Changes saved!", 0).show();
			}
		}
	}

	@Override
	public final void onBackPressed() {
		// While busy, back presses are ignored entirely, so no result is set and the screen stays
		// open.
		if (!this.isBusy) {
			if (this.shouldSave) {
				if (this.fromUploadActivity.booleanValue()) {
					saveLocalAnswer(false);
				} else {
					saveAnswer(currentAssignment, false);
				}
			}
			// The result carries whether this session submitted successfully.
			Intent returnResult = new Intent();
			returnResult.putExtra("answered", this.answered);
			setResult(RESULT_OK, returnResult);
			super.onBackPressed();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_assignment_answer_activity);
		this.shouldSave = true;
		this.activity = this;
		// The flag defaults to false, so currentAssignment must then be set before save or submit.
		this.fromUploadActivity = getIntent().getBooleanExtra("fromUploadActivity", false);
		this.questionHtml = getIntent().getStringExtra("question");
		this.packageId = getIntent().getStringExtra("packageId");
		this.videoId = getIntent().getStringExtra("videoId");
		this.answerEditText = (EditText) findViewById(R.id.edittext_assignment_type_answer);
		this.answerEditText.setFilters(new InputFilter[]{new NoFormatCharFilter()});
		this.answerEditText.setText(getIntent().getStringExtra("previouslyWritten"));
		// Puts the cursor after the restored text.
		this.answerEditText.setSelection(this.answerEditText.getText().length());
		this.cancelButton = (ImageButton) findViewById(R.id.assignment_answer_cancel);
		this.submitButton = (ImageButton) findViewById(R.id.assignment_answer_submit);
		this.saveButton = (ImageButton) findViewById(R.id.assignment_answer_save);
		this.questionTextView = (TextView) findViewById(R.id.assignment_question);
		this.questionTextView.setText(Html.fromHtml(this.questionHtml.trim()));
		this.questionTextView.setMovementMethod(new ScrollingMovementMethod());
		this.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TypeAssignmentAnswerActivity.this.fromUploadActivity.booleanValue()) {
					TypeAssignmentAnswerActivity.this.saveLocalAnswer(false);
				} else {
					TypeAssignmentAnswerActivity.this.saveAnswer(TypeAssignmentAnswerActivity.currentAssignment, false);
				}
			}
		});
		this.submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the second replacement is kept: answerText becomes the trimmed text with a
				// backslash before each double quote, e.g. say "hi" becomes say \"hi\".
				TypeAssignmentAnswerActivity.this.answerText = TypeAssignmentAnswerActivity.this.answerEditText.getText().toString().trim().replaceAll("'", "\\'");
				TypeAssignmentAnswerActivity.this.answerText = TypeAssignmentAnswerActivity.this.answerEditText.getText().toString().trim().replaceAll("\"", "\\\\\"");
				TypeAssignmentAnswerActivity.this.answerEditText.getText().toString().getClass();
				// Blank or whitespace-only text is rejected before any dialog opens.
				if (TypeAssignmentAnswerActivity.this.answerText.length() <= 0) {
					Toast.makeText(TypeAssignmentAnswerActivity.this.activity, "You haven't written anything.", 0).show();
				} else {
					new AlertDialog.Builder(TypeAssignmentAnswerActivity.this.activity).setMessage("You can submit the answer only once. Do you want to continue?").setPositiveButton("Submit", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Stored so handleSubmitResponse can dismiss it once the reply is
							// handled.
							TypeAssignmentAnswerActivity.this.dialog = dialog;
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("pid", TypeAssignmentAnswerActivity.this.packageId);
								jsonObject.put("mid", DatabaseHelper.getUser().get("uid"));
								jsonObject.put("vid", TypeAssignmentAnswerActivity.this.videoId);
								// qid matches the local key: "0" from the upload screen, otherwise
								// the assignment title.
								jsonObject.put("qid", TypeAssignmentAnswerActivity.this.fromUploadActivity.booleanValue() ? "0" : TypeAssignmentAnswerActivity.currentAssignment.title);
								jsonObject.put("ans", TypeAssignmentAnswerActivity.this.answerText);
								jsonObject.put("device_id", ApiEndpoints.deviceId);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Posts the JSON string under the postTypedAnswer request type,
							// passing "Submitting..." as its message.
							new RemoteRequestTask(TypeAssignmentAnswerActivity.this.activity, "postTypedAnswer", Boolean.valueOf(true), Boolean.valueOf(true), "Submitting...").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonObject.toString());
						}
					}).setNegativeButton(android.R.string.cancel, new DismissListener()).show();
				}
			}
		});
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel turns off the save that onBackPressed would otherwise do.
				TypeAssignmentAnswerActivity.this.shouldSave = false;
				Toast.makeText(TypeAssignmentAnswerActivity.this.activity, "Changes not saved!", 0).show();
				TypeAssignmentAnswerActivity.this.onBackPressed();
			}
		});
	}
}

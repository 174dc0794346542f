/*
 * Fetches the server clock on a background thread while a blocking "Please wait..." dialog, kept
 * in the shared static progressDialog, is shown, and passes the result to a TimeCheckCallback.
 * FetchServerTimeTask hands over the fetched Date, while ValidateDateTask reports whether an
 * entered date-time is at or after the server time. fetchServerTime falls back to the device clock
 * whenever the request or its parsing fails. Because progressDialog is static, a second task's
 * onPreExecute replaces the dialog reference held by one already running.
 */
package app.auth;

import android.content.Context;
import android.os.AsyncTask;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.api2.ApiEndpoints;
import app.ui.compose.NetworkClient;
import app.dialog.LoadingDialog;
import app.security.session.SessionCrypto;
import app.storage.LoginPreferences;

public final class ServerTimeHelper {

	public static LoadingDialog progressDialog;

	public interface TimeCheckCallback {
		void onTimeFetched(Date serverTime);

		void onTimeValidated(String time, Boolean valid, String tag);
	}

	/**
	 * With no constructor, the caller must assign callback and context before calling execute().
	 */
	public static final class FetchServerTimeTask extends AsyncTask<Void, Void, Void> {
		public TimeCheckCallback callback;
		public Context context;
		public Date serverTime;

		@Override
		public Void doInBackground(Void... params) {
			serverTime = fetchServerTime();
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			// The callback is skipped while SessionCrypto reports the account as blocked, but the
			// progress dialog is still dismissed.
			if (!SessionCrypto.accountBlocked)
				callback.onTimeFetched(serverTime);
			// progressDialog may be null if building it failed in onPreExecute, so the dismiss is
			// guarded.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPreExecute() {
			try {
				LoadingDialog.ProgressDialogBuilder progressBuilder = new LoadingDialog.ProgressDialogBuilder(context);
				progressBuilder.cancelable = false;
				progressBuilder.canceledOnTouchOutside = false;
				progressBuilder.message = "Please wait...";
				progressBuilder.prepare();
				progressDialog = progressBuilder.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static final class ValidateDateTask extends AsyncTask<String, Void, Boolean> {
		public String enteredDate;
		/**
		 * Starts as the device time and is replaced only when the server time is fetched.
		 */
		public long serverTimeMillis = System.currentTimeMillis();
		public boolean isValid = false;
		public String tag = "DEF";
		public TimeCheckCallback callback;
		public Context context;

		public ValidateDateTask(TimeCheckCallback callback, Context ctxt) {
			this.callback = callback;
			this.context = ctxt;
		}

		@Override
		public Boolean doInBackground(String... line) {
			try {
				enteredDate = line[0];
				Date dateObject = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(enteredDate);
				Date serverTime = fetchServerTime();
				serverTimeMillis = serverTime.getTime();
				// An entered time equal to the server time counts as valid, and one a second
				// earlier does not; a parse failure leaves isValid false.
				if (dateObject.getTime() >= serverTimeMillis)
					isValid = true;
				dateObject.getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return isValid;
		}

		@Override
		public void onPostExecute(Boolean result) {
			try {
				// The callback runs only while the user is logged in, but the progress dialog is
				// dismissed in either case.
				if (LoginPreferences.getInstance(context).isLoggedIn()) {
					callback.onTimeValidated(enteredDate, result, tag);
				}
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPreExecute() {
			LoadingDialog.ProgressDialogBuilder progressBuilder = new LoadingDialog.ProgressDialogBuilder(context);
			progressBuilder.cancelable = false;
			progressBuilder.canceledOnTouchOutside = false;
			progressBuilder.message = "Please wait...";
			progressBuilder.prepare();
			progressDialog = progressBuilder.build();
			super.onPreExecute();
		}
	}

	/*
	 * Returns the server's current time, or the device time if it can't be fetched
	 */
	public static Date fetchServerTime() {
		String network_status = "";
		Date date = new Date();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			JSONObject jsonObject = null;
			network_status = NetworkClient.request(1, ApiEndpoints.getTimeUrl, true);
			jsonObject = new JSONObject(network_status);
			// The response must hold "current_time" in the same yyyy-MM-dd HH:mm:ss pattern; on
			// any failure the device time from the start of this method is returned.
			date = sdf.parse(jsonObject.getString("current_time"));
		} catch (ParseException pe) {
			pe.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
}

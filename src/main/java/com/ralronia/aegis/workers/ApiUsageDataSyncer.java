/*
 * WorkManager worker that uploads per-method usage counters and then empties the usage_log table.
 * Each row becomes a ProfileRecord, and the records are folded into an "fns" object keyed
 * "class.method". That object is wrapped with device and package details and sent by
 * uploadUsageLog. Every return is success, so a failed upload keeps its rows for whenever the
 * worker runs again.
 */
package com.ralronia.aegis.workers;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import device.info.DeviceDetails;

import ralronia.AegisUtils;

import model.ProfileRecord;

import app.offline.OfflineDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUsageDataSyncer extends Worker {

  public ApiUsageDataSyncer(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public final Result doWork() {
    final Context context = getApplicationContext();

    OfflineDatabase usageDatabase = OfflineDatabase.getInstance(context);
    SQLiteDatabase db = usageDatabase.dbHelper.getReadableDatabase();
    Cursor cursor = db.query(
      "usage_log",
      new String[] { "method_name", "class_name", "count" },
      null,
      null,
      null,
      null,
      null
    );
    ArrayList<ProfileRecord> usageDataRecords = new ArrayList<>();

    try {
      while (cursor.moveToNext()) {
        // Each record holds the class name in description, the method name in label and the count
        // in position.
        int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        String methodName = cursor.getString(
          cursor.getColumnIndexOrThrow("method_name")
        );
        String className = cursor.getString(
          cursor.getColumnIndexOrThrow("class_name")
        );

        ProfileRecord record = new ProfileRecord();
        record.description = className;
        record.label = methodName;
        record.position = count;

        usageDataRecords.add(record);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    final JSONObject usageLogData = new JSONObject();
    final JSONObject functionUsageJson = new JSONObject();

    for (ProfileRecord record : usageDataRecords) {
      try {
        // Class "Player", method "play" and count 7 give the entry "Player.play": 7. A repeated
        // class and method pair overwrites the earlier value.
        functionUsageJson.put(
          String.format("%s.%s", record.description, record.label),
          record.position
        );
      } catch (JSONException e) {
        Log.getStackTraceString(e);
        char[] hexDigits = AegisUtils.HEX_DIGITS;
      }
    }

    // An empty table ends the run without any network request.
    if (usageDataRecords.size() == 0) {
      return Result.success();
    }

    String deviceId = Settings.Secure.getString(
      context.getContentResolver(),
      Settings.Secure.ANDROID_ID
    );
    String packageName = context.getPackageName();

    try {
      usageLogData.put("device_id", deviceId);
      usageLogData.put("package_name", packageName);
      usageLogData.put("sdk_version", "1.26.7");
      usageLogData.put("os", "android");
      String manufacturer = DeviceDetails.manufacturer;

      UiModeManager uiModeManager = (UiModeManager) context.getSystemService(
        Context.UI_MODE_SERVICE
      );
      // device_type is "television" only when the current UI mode type is television; every other
      // mode reports "mobile".
      boolean isTv =
        uiModeManager.getCurrentModeType() ==
        Configuration.UI_MODE_TYPE_TELEVISION;

      usageLogData.put("device_type", isTv ? "television" : "mobile");
      usageLogData.put("api_level", Build.VERSION.SDK_INT);
      usageLogData.put("fns", functionUsageJson);
    } catch (JSONException e) {
      Log.getStackTraceString(e);
    }

    try {
      final boolean uploadComplete = uploadUsageLog(usageLogData);
      if (uploadComplete) {
        // delete uploaded usage data
        db.execSQL("delete from usage_log");
      }
    } catch (IOException e) {
      Log.getStackTraceString(e);
      char[] hexDigits = AegisUtils.HEX_DIGITS;
    }
    return Result.success();
  }

  /**
   * Posts the JSON as UTF-8 to the URL in system property app.usageLogUrl, or to the default when
   * that property is unset. Returns true only for HTTP 200, returns false for any other status and
   * throws IOException on connection failure; the connection is disconnected in every case.
   */
  public static boolean uploadUsageLog(final JSONObject usageJSONObject)
    throws IOException {
    final URL url = new URL(System.getProperty("app.usageLogUrl", "https://telemetry.example/api/usage/log/"));
    final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
    try {
      urlConnection.setDoOutput(true);
      urlConnection.setRequestMethod("POST");
      urlConnection.setRequestProperty("Content-Type", "application/json");

      final OutputStreamWriter wr = new OutputStreamWriter(
        urlConnection.getOutputStream(),
        "UTF-8"
      );
      wr.write(usageJSONObject.toString());
      wr.flush();
      wr.close();

      // Writing to the output stream has already opened the connection, so HttpURLConnection
      // ignores this call.
      urlConnection.connect();

      int responseCode = urlConnection.getResponseCode();

      if (responseCode == HttpURLConnection.HTTP_OK) {
        InputStream input = urlConnection.getInputStream();
        final BufferedReader br = new BufferedReader(
          new InputStreamReader(input)
        );
        // The response body is read to the end and discarded; only the status code decides the
        // result.
        while (br.readLine() != null) {
          // do nothing
        }
        br.close();
        return true;
      }

      return false;
    } finally {
      urlConnection.disconnect();
    }
  }
}

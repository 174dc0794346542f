/*
 * WorkManager worker that reads every crash_log row into SettingsRecord objects and keeps the row
 * ids in a parallel list. It turns each record into a JSON entry with device, build, installer and
 * session details, and shared toolkit info when available. Entries go to uploadCrashLogs, and
 * successfully sent rows are deleted by rowid. Every return is success, so unsent rows simply wait
 * for a later run.
 */
package com.ralronia.aegis.workers;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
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

import model.SettingsRecord;

import player.session.SessionId;

import app.offline.OfflineDatabase;

import app.player.util.PlayerUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads every crash_log row as one JSON array in a single POST and, only after HTTP 200,
 * deletes the rows that were sent; rows added meanwhile stay for the next run.
 */
public class CrashLogSyncer extends Worker {

  public CrashLogSyncer(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public final Result doWork() {
    final Context context = getApplicationContext();

    OfflineDatabase crashDatabase = OfflineDatabase.getInstance(context);
    SQLiteDatabase db = crashDatabase.dbHelper.getReadableDatabase();
    // rowid is the first selected column, so getLong(0) below reads it.
    Cursor cursor = db.query(
      "crash_log",
      new String[] {
        "rowid",
        "stacktrace",
        "timestamp",
        "crash_data",
        "is_handled",
        "sdk_version",
      },
      null,
      null,
      null,
      null,
      null
    );
    ArrayList<SettingsRecord> crashDataRecords = new ArrayList<>();
    // Index i in this list is the row id of record i in crashDataRecords.
    ArrayList<Long> crashRowIds = new ArrayList<>();

    try {
      while (cursor.moveToNext()) {
        String s = cursor.getString(
          cursor.getColumnIndexOrThrow("stacktrace")
        );
        String time = cursor.getString(
          cursor.getColumnIndexOrThrow("timestamp")
        );
        String data = cursor.getString(
          cursor.getColumnIndexOrThrow("crash_data")
        );
        int handled = cursor.getInt(
          cursor.getColumnIndexOrThrow("is_handled")
        );
        String sdkVersion = cursor.getString(
          cursor.getColumnIndexOrThrow("sdk_version")
        );

        // Field mapping: code is the stack trace, title the crash time, link the crash data,
        // active is_handled == 1 (any other value counts as false) and note the SDK version.
        SettingsRecord record = new SettingsRecord();
        record.code = s;
        record.title = time;
        record.link = data;
        record.active = handled == 1;
        record.note = sdkVersion;

        crashDataRecords.add(record);
        crashRowIds.add(cursor.getLong(0));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    String deviceId = Settings.Secure.getString(
      context.getContentResolver(),
      Settings.Secure.ANDROID_ID
    );
    String packageName = context.getPackageName();

    JSONArray crashLogData = new JSONArray();

    // Formats in UTC with a literal Z suffix; one upload time is shared by every entry in this
    // run.
    final DateFormat toolkitTimeFormatter = new SimpleDateFormat(
      "yyyy-MM-dd'T'HH:mm:ss'Z'",
      Locale.US
    );
    final TimeZone utc = TimeZone.getTimeZone("UTC");
    toolkitTimeFormatter.setTimeZone(utc);
    final String uploadTime = toolkitTimeFormatter.format(new Date());

    JSONObject toolkitObject;
    try {
      toolkitObject = PlayerUtils.getToolkitInfoJson();
    } catch (JSONException e) {
      Log.getStackTraceString(e);
      // When the toolkit info fails, entries are sent without a "toolkit" key.
      toolkitObject = null;
    }

    // A row id is added only after its entry is fully built. An entry that throws JSONException
    // partway is dropped together with its id, so that row is not deleted.
    final ArrayList<Long> uploadedRowIds = new ArrayList<>();
    int recordIndex = 0;
    for (SettingsRecord crashRecord : crashDataRecords) {
      // The counter keeps this record aligned with its row id from the parallel list.
      final long rowId = crashRowIds.get(recordIndex++);
      JSONObject innerJsonObject = new JSONObject();
      String primaryAbi = null;
      String secondaryAbi = null;
      try {
        innerJsonObject.put("device_id", deviceId);
        innerJsonObject.put("package_name", packageName);
        innerJsonObject.put("sdk_version", crashRecord.note);
        innerJsonObject.put("dev", DeviceDetails.device);
        innerJsonObject.put("man", DeviceDetails.manufacturer);
        innerJsonObject.put("model", DeviceDetails.model);
        innerJsonObject.put("brand", DeviceDetails.brand);
        innerJsonObject.put("prod", DeviceDetails.product);
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(
          Context.UI_MODE_SERVICE
        );
        boolean isTv =
          uiModeManager.getCurrentModeType() ==
          Configuration.UI_MODE_TYPE_TELEVISION;
        innerJsonObject.put("type", isTv ? "television" : "mobile");

        try {
          // SUPPORTED_ABIS is read above API 21 and CPU_ABI otherwise. An exception leaves the
          // value null.
          if (Build.VERSION.SDK_INT > 21) {
            primaryAbi = Build.SUPPORTED_ABIS[0];
          } else primaryAbi = Build.CPU_ABI;
        } catch (Exception ex) {}

        String manufacturer = DeviceDetails.manufacturer;
        // A null ABI is sent as "NULLSTR"; any other value is cut to at most 20 characters.
        primaryAbi =
          primaryAbi == null
            ? "NULLSTR"
            : primaryAbi.substring(
              0,
              Math.min(primaryAbi.length(), 20)
            );
        innerJsonObject.put(
          "primary_abi",
          primaryAbi
        );

        try {
          if (Build.VERSION.SDK_INT > 21) {
            // A device with only one supported ABI throws on index 1; the catch leaves null, which
            // becomes "NULLSTR".
            secondaryAbi = Build.SUPPORTED_ABIS[1];
          } else secondaryAbi = Build.CPU_ABI2;
        } catch (Exception ex) {}

        manufacturer = DeviceDetails.manufacturer;
        secondaryAbi =
          secondaryAbi == null
            ? "NULLSTR"
            : secondaryAbi.substring(
              0,
              Math.min(secondaryAbi.length(), 20)
            );
        innerJsonObject.put(
          "secondary_abi",
          secondaryAbi
        );

        // Reads BuildConfig.DEBUG of the app package by reflection; if the class or field cannot
        // be read, the value stays true.
        boolean isDebuggable = true;
        try {
          Class<?> buildConfigClass = Class.forName(
            context.getPackageName() + ".BuildConfig"
          );
          Field DEBUG = buildConfigClass.getField("DEBUG");
          isDebuggable = DEBUG.getBoolean(null);
        } catch (Exception ex) {}

        innerJsonObject.put("is_debug", isDebuggable);
        manufacturer = DeviceDetails.manufacturer;
        // is_signed is the inverse of FLAG_DEBUGGABLE on the application info; no signature is
        // examined.
        innerJsonObject.put(
          "is_signed",
          !((context.getApplicationInfo().flags &
              ApplicationInfo.FLAG_DEBUGGABLE) !=
            0)
        );

        // "NA" is kept only when looking up or normalising the installer package throws.
        String installerPackageName = "NA";
        try {
          String packageName1 = context.getPackageName();
          installerPackageName = DeviceDetails.normalize(
            context.getPackageManager().getInstallerPackageName(packageName1)
          );
        } catch (Exception ex) {}
        innerJsonObject.put(
          "vendor",
          installerPackageName
        );

        innerJsonObject.put("api_level", Build.VERSION.SDK_INT);
        innerJsonObject.put("stack_trace", crashRecord.code);
        innerJsonObject.put("crash_time", crashRecord.title);
        innerJsonObject.put("crash_data", crashRecord.link);

        innerJsonObject.put("upload_time", uploadTime);
        innerJsonObject.put("is_handled", crashRecord.active);
        innerJsonObject.put("sdkSessionId", SessionId.getInstance().sessionId);

        // attach toolkit info if any
        if (toolkitObject != null) {
          innerJsonObject.put("toolkit", toolkitObject);
        }

        crashLogData.put(innerJsonObject);
        uploadedRowIds.add(rowId);
      } catch (JSONException e) {
        e.getLocalizedMessage();
      }
    }

    // When no entry could be built, no request is made and no rows are touched.
    if (crashLogData.length() == 0) {
      return Result.success();
    }

    try {
      boolean uploadComplete = uploadCrashLogs(crashLogData);
      if (uploadComplete) {
        // delete uploaded crash logData
        for (Long uploadedRowId : uploadedRowIds) {
          // Only the rows actually sent are deleted, one rowid at a time.
          db.delete("crash_log", "rowid = ?", new String[] { String.valueOf(uploadedRowId) });
        }
      }
    } catch (IOException e) {
      // On a network error nothing is deleted and the worker still reports success.
      e.getLocalizedMessage();
    }
    return Result.success();
  }

  /**
   * Posts the array as UTF-8 JSON to the URL in system property app.crashLogUrl, or to the default
   * when that property is unset. Returns true only for HTTP 200 after draining the body, returns
   * false for any other status and throws IOException on connection failure; the connection is
   * always disconnected.
   */
  public static boolean uploadCrashLogs(final JSONArray crashJSONObject)
    throws IOException {
    final URL url = new URL(System.getProperty("app.crashLogUrl", "https://telemetry.example/api/crash/log"));
    final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
    try {
    urlConnection.setDoOutput(true);
    urlConnection.setRequestMethod("POST");
    urlConnection.setRequestProperty("Content-Type", "application/json");

    final OutputStreamWriter wr = new OutputStreamWriter(
      urlConnection.getOutputStream(),
      "UTF-8"
    );
    wr.write(crashJSONObject.toString());
    wr.flush();
    wr.close();

    urlConnection.connect();

    int responseCode = urlConnection.getResponseCode();

    if (responseCode == HttpURLConnection.HTTP_OK) {
      InputStream input = urlConnection.getInputStream();
      final BufferedReader br = new BufferedReader(
        new InputStreamReader(input)
      );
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

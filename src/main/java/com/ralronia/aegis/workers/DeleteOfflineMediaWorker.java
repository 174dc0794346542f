package com.ralronia.aegis.workers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import download.OfflineDownloadManager;

import ralronia.AegisUtils;

import app.offline.OfflineDatabase;

import tasks.DispatchedTask;

/**
 * Deletes one offline media once its deletion_entry row has canDelete = 1, and retries otherwise.
 */
public class DeleteOfflineMediaWorker extends Worker {

  public final String mediaId;

  public DeleteOfflineMediaWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
    Object mediaIdValue = workerParams.getInputData().getKeyValueMap().get("media_id");
    // A missing or non-string media_id leaves mediaId null.
    this.mediaId = mediaIdValue instanceof String ? (String) mediaIdValue : null;
  }

  @NonNull
  @Override
  public final Result doWork() {
    OfflineDatabase database = OfflineDatabase.getInstance(getApplicationContext());
    OfflineDownloadManager downloadManager = OfflineDownloadManager.getInstance(getApplicationContext());

    SQLiteDatabase db = database.dbHelper.getReadableDatabase();

    String whereClause = "mediaId = ?";
    String[] whereArgs = { mediaId };
    String[] columns = { "mediaId", "canDelete" };

    Cursor cursor = db.query(
      "deletion_entry",
      columns,
      whereClause,
      whereArgs,
      null,
      null,
      null
    );

    boolean canDelete = false;
    try {
      // With no matching row canDelete stays false, so the work is retried rather than failed.
      if (cursor.moveToFirst()) {
        int canDeleteIndex = cursor.getInt(
          cursor.getColumnIndexOrThrow("canDelete")
        );
        canDelete = canDeleteIndex == 1;
      } else {
        char[] hexDigits = AegisUtils.HEX_DIGITS;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    if (canDelete) {
      String[] mediaIds = { mediaId };
      // The deletion is only posted to the manager's handler, not awaited. The entry row is
      // removed right after, so success does not mean the files are gone yet.
      // getInstance above started the manager; its startup step runs first on the same delete thread.
      downloadManager.deleteHandler.post(new DispatchedTask(10, downloadManager, mediaIds));
      database.deleteRows(
        "deletion_entry",
        new String[] { mediaId }
      );
      return Result.success();
    } else {
      return Result.retry();
    }
  }
}

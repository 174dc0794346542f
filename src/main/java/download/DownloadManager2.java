package download;

import android.content.Context;
import android.content.Intent;

import app.model.CallSession;
import app.preferences.MaterialType;

import com.garritia.selmetro.app.skeleton.potassium.s3BucketManagerService;

/**
 * Starts the download of one study file from S3: the session is queued in
 * s3BucketManagerService.activeTransfers and the service, started with the session's code as
 * "notificationId", finds it there and runs the transfer.
 */
public final class DownloadManager2 {

    public static void startDownload(Context context, MaterialType materialType, String bucket, String key, String fileName, String title) {
        start(new CallSession(context, materialType, bucket, key, fileName, title));
    }

    public static void startDownload(CallSession session) {
        start(session);
    }

    public static void start(CallSession session) {
        s3BucketManagerService.activeTransfers.add(session);
        Intent intent = new Intent(session.context, s3BucketManagerService.class);
        intent.putExtra("notificationId", session.sessionCode);
        session.context.startService(intent);
    }
}

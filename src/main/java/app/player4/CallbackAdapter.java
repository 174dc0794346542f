package app.player4;

import android.view.WindowManager;

import app.cache.CacheEntry;
import app.cache.Downloader;
import app.cache.FileCache;
import app.cache.FileStore;
import app.callback.DispatchAdapter;
import app.callback3.MediaItem;
import app.callback3.Player;
import app.crash.CrashHandler;
import app.dialog.DashDrmSourceFactory;
import app.error.ErrorReporter;
import app.flutter.channels.FlutterChannel;
import web.FullscreenChromeClient;
import app.listener.ResultListener;
import app.listener.ResultValue;
import app.loader.Loader;
import app.report.ReportFile;
import app.report.ReportFlags;
import app.runnable.SessionRunnable;
import app.text.TextJoiner;
import app.core.ActionQueue;
import kotlin.jvm.internal.Intrinsics;
import app.ui.compose.MetaUtils;
import java.nio.charset.StandardCharsets;

import com.garritia.selmetro.app.activity.DiscussionActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import player.session.DeviceInfo;
import player.session.OfflineSession;
import player.session.SessionFactory;

/**
 * One adapter serves several callback interfaces. Each method casts payload to the type it needs,
 * so a payload of the wrong type fails with ClassCastException only when that callback fires. kind
 * matters only in setFullscreen.
 */
public final class CallbackAdapter implements ActionQueue.Action, CrashHandler.EventListener, Loader.LoaderListener, ResultListener, SessionFactory.SessionCallback, FullscreenChromeClient.FullscreenToggleListener, FlutterChannel.ToggleListener {
    public final int kind;
    public final Object payload;

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void onResult(Object obj) {
        Function1 function1 = (Function1) this.payload;
        ResultValue resultValue = (ResultValue) obj;
        int i = DashDrmSourceFactory.FLAGS;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(resultValue);
    }

    @Override
    public final void invoke(Object obj) {
        MediaItem mediaItem = (MediaItem) this.payload;
        ((Player.Listener) obj).onMediaItem(mediaItem);
    }

    @Override
    public final void onToggle(boolean z) {
        String str = (String) this.payload;
        int i = ReportFlags.FLAG;
        // Only the enabling toggle writes a report. A report without a file or a message is
        // skipped, and any exception while building or writing it is dropped.
        if (z) {
            try {
                ReportFile reportFile = new ReportFile(str);
                if (!(reportFile.file != null && reportFile.message != null)) {
                    return;
                }
                MetaUtils.write(reportFile.tag, reportFile.toString());
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final void onSessionId(String str) {
        OfflineSession this$0 = (OfflineSession) this.payload;
        this$0.getClass();
        // A null session id is ignored, so neither the update id nor the heartbeat is touched.
        if (str != null) {
            String str2 = DeviceInfo.manufacturer;
            // The update id is set and the heartbeat posted under the session's lock so the two
            // happen together. mediaId is read after the lock is released.
            synchronized (this$0) {
                this$0.setUpdateId(str);
                this$0.workerHandler.post(this$0.heartbeat);
            }
            String str3 = this$0.mediaId;
            this$0.workerHandler.post(new SessionRunnable(2, this$0, str3, str));
        }
    }

    @Override
    public final void setFullscreen(boolean z) {
        // Kind 5 means the payload is a DiscussionActivity; every other kind is treated as a
        // ClassroomActivity.
        switch (this.kind) {
            case 5:
                DiscussionActivity this$0 = (DiscussionActivity) this.payload;
                int i = DiscussionActivity.defaultFlag;
                WindowManager.LayoutParams attributes = this$0.getWindow().getAttributes();
                if (z) {
                    // 1024 is FLAG_FULLSCREEN and 128 is FLAG_KEEP_SCREEN_ON. The attributes must
                    // be set back on the window to take effect. Visibility 1 is
                    // SYSTEM_UI_FLAG_LOW_PROFILE.
                    attributes.flags = attributes.flags | 1024 | 128;
                    this$0.getWindow().setAttributes(attributes);
                    this$0.getWindow().getDecorView().setSystemUiVisibility(1);
                    return;
                } else {
                    // -1025 and -129 are the complements of 1024 and 128, so only those two flags
                    // are cleared.
                    attributes.flags = (attributes.flags & (-1025)) & (-129);
                    this$0.getWindow().setAttributes(attributes);
                    this$0.getWindow().getDecorView().setSystemUiVisibility(0);
                    return;
                }
            default:
                ClassroomActivity this$02 = (ClassroomActivity) this.payload;
                int i2 = ClassroomActivity.DEFAULT_INDEX;
                if (z) {
                    WindowManager.LayoutParams attributes2 = this$02.getWindow().getAttributes();
                    attributes2.flags = attributes2.flags | 1024 | 128;
                    this$02.getWindow().setAttributes(attributes2);
                    this$02.getWindow().getDecorView().setSystemUiVisibility(1);
                    return;
                }
                WindowManager.LayoutParams attributes3 = this$02.getWindow().getAttributes();
                attributes3.flags = (attributes3.flags & (-1025)) & (-129);
                this$02.getWindow().setAttributes(attributes3);
                this$02.getWindow().getDecorView().setSystemUiVisibility(0);
                return;
        }
    }

    /**
     * Parses shapes and floats from file, applies the renames in FileCache.cache, then for each
     * job in slaves either uses the file already on disk or downloads it. If any step fails, no
     * cache is built and no job starts.
     */
    @Override
    public final void onFileReady(File file) {
        List slaves = (List) this.payload;
        Intrinsics.checkNotNullParameter(slaves, "$slaves");
        Intrinsics.checkNotNullParameter(file, "file");
        HashMap overrides = FileCache.cache;
        FileStore fileStore = FileStore.INSTANCE;
        HashMap read = null;
        if (!ErrorReporter.isDisabled(FileStore.class)) {
            try {
                // layout: little-endian int length of a JSON object of shapes, the JSON, then the float data
                InputStream stream = new FileInputStream(file);
                int available = stream.available();
                DataInputStream dataStream = new DataInputStream(stream);
                byte[] bytes = new byte[available];
                dataStream.readFully(bytes);
                dataStream.close();
                // A file shorter than 4 bytes, or shorter than the header plus the stated JSON
                // length, gives no result.
                if (available >= 4) {
                    ByteBuffer header = ByteBuffer.wrap(bytes, 0, 4);
                    header.order(ByteOrder.LITTLE_ENDIAN);
                    int jsonLength = header.getInt();
                    int offset = jsonLength + 4;
                    if (available >= offset) {
                        JSONObject shapes = new JSONObject(new String(bytes, 4, jsonLength, StandardCharsets.UTF_8));
                        JSONArray names = shapes.names();
                        int length = names.length();
                        String[] keys = new String[length];
                        for (int k = 0; k < length; k++) {
                            keys[k] = names.getString(k);
                        }
                        // Keys are sorted, so float blocks are read in ascending key order and
                        // must be written in that order.
                        if (length > 1) {
                            Arrays.sort(keys);
                        }
                        HashMap parsed = new HashMap();
                        boolean complete = true;
                        for (String key : keys) {
                            if (key == null) {
                                continue;
                            }
                            JSONArray shapeArray = shapes.getJSONArray(key);
                            int rank = shapeArray.length();
                            int[] shape = new int[rank];
                            // The element count is the product of the dimensions. Shape [2, 3]
                            // gives 6 floats, 24 bytes. An empty shape counts as 1 float.
                            int count = 1;
                            for (int d = 0; d < rank; d++) {
                                shape[d] = shapeArray.getInt(d);
                                count *= shape[d];
                            }
                            int byteCount = count * 4;
                            int end = offset + byteCount;
                            // One block running past the end of the file discards everything
                            // parsed so far.
                            if (end > available) {
                                complete = false;
                                break;
                            }
                            ByteBuffer data = ByteBuffer.wrap(bytes, offset, byteCount);
                            data.order(ByteOrder.LITTLE_ENDIAN);
                            CacheEntry cacheEntry = new CacheEntry(shape);
                            data.asFloatBuffer().get(cacheEntry.data, 0, count);
                            parsed.put(key, cacheEntry);
                            offset = end;
                        }
                        if (complete) {
                            read = parsed;
                        }
                    }
                }
            } catch (Exception unused) {
            } catch (Throwable th) {
                // Exceptions are dropped silently. Other Throwables are reported against
                // FileStore.
                ErrorReporter.report(FileStore.class, th);
            }
        }
        Map map = null;
        if (read != null) {
            HashMap hashMap = new HashMap();
            Map renames;
            if (ErrorReporter.isDisabled(FileCache.class)) {
                renames = null;
            } else {
                try {
                    renames = FileCache.cache;
                } catch (Throwable th) {
                    ErrorReporter.report(FileCache.class, th);
                    renames = null;
                }
            }
            boolean complete = true;
            Iterator it = read.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // A key listed in renames takes its mapped name, and one mapped to null discards
                // the whole map. Unlisted keys keep their own names.
                if (renames.containsKey(entry.getKey())) {
                    String str = (String) renames.get(entry.getKey());
                    if (str == null) {
                        complete = false;
                        break;
                    }
                    hashMap.put(str, entry.getValue());
                } else {
                    hashMap.put(entry.getKey(), entry.getValue());
                }
            }
            if (complete) {
                map = hashMap;
            }
        }
        FileCache fileCache = null;
        if (map != null) {
            try {
                fileCache = new FileCache(map);
            } catch (Exception unused) {
            }
        }
        if (fileCache != null) {
            Iterator it2 = slaves.iterator();
            while (it2.hasNext()) {
                Downloader.DownloadJob downloadJob = (Downloader.DownloadJob) it2.next();
                StringBuilder sb = new StringBuilder();
                sb.append(downloadJob.kind);
                sb.append('_');
                String appendWithSuffix = TextJoiner.appendWithSuffix(sb, downloadJob.name, "_rule");
                String url = downloadJob.url;
                DispatchAdapter listener = new DispatchAdapter(2, downloadJob, fileCache);
                File cached = new File(FileStore.cacheDir(), appendWithSuffix);
                // A null url passes the cache path straight on even if no file exists there. A
                // file already on disk is never downloaded again.
                if (url == null || cached.exists()) {
                    listener.onFileReady(cached);
                } else {
                    new Loader(url, cached, listener).execute(new String[0]);
                }
            }
        }
    }
}

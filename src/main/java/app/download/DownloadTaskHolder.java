/*
 * Downloads one URL to a file on a background AsyncTask, then tells the owning DownloadManager2's
 * listeners that the matching download changed. Bytes go to path + ".tmp" first and are renamed to
 * path only after the whole stream is copied, so a partial file never appears at the final path.
 * onPostExecute runs on the main thread after doInBackground and reads the failed flag it set. The
 * holder's listener must be a DownloadManager2.DownloadStarter, since onPostExecute casts it to
 * reach the manager.
 */
package app.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import download.DownloadStatus;

import androidx.media3.exoplayer.offline.Download;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Objects;

public final class DownloadTaskHolder {
  public DownloadTaskHolder.Listener listener;
  
  public interface Listener {
  }
  
  public final class DownloadTask extends AsyncTask<Void, Void, Void> {
    
    public final String url;
    public final String path;
    public final String id;
    /**
     * Set only when an IOException interrupts the copy; it stops the success notification.
     */
    private boolean failed;
    
    public DownloadTask(String url, String path, String id) {
      super();
      this.url = url;
      this.path = path;
      this.id = id;
    }
    
    @Override
    public final void onPreExecute() {
      super.onPreExecute();
    }
    
    @Override
    public final Void doInBackground(Void[] voids) {
      URL aURL;
      try {
        aURL = new URL(url);
      } catch (MalformedURLException e) {
        return null;
      }
      
      try (InputStream is = aURL.openStream();
           DataInputStream dis = new DataInputStream(is);
      ) {
        // Copies in chunks of up to 1024 bytes, e.g. a 2500-byte body typically as 1024, 1024 and
        // 452 before read returns -1.
        byte[] buf = new byte[1024];
        int length;
        File fileToSave = new File(path + ".tmp");
        File parentDir = fileToSave.getParentFile();
        Objects.requireNonNull(parentDir);
        // results are ignored; a failure surfaces when the file is written
        if (!parentDir.exists()) {
          if (!fileToSave.getParentFile().mkdirs()) {
          }
        }
        
        if (!fileToSave.createNewFile()) {
        }
        try (FileOutputStream fos = new FileOutputStream(fileToSave)) {
          
          while ((length = dis.read(buf)) > 0) {
            fos.write(buf, 0, length);
          }
        }
        String absolutePath = fileToSave.getAbsolutePath();
        // lastIndexOf removes only the final ".tmp", e.g. /a/x.tmp.tmp becomes /a/x.tmp, giving
        // back the original path.
        String toSave =
                (String)
                        absolutePath.subSequence(0, absolutePath.lastIndexOf(".tmp"));
        new File(absolutePath).renameTo(new File(toSave));
        
      } catch (IOException e) {
        e.getMessage();
        failed = true;
        // Removes the partial temp file so a later attempt starts from an empty file.
        new File(path + ".tmp").delete();
        Log.e("DownloadTask", "Download " + id + " failed", e);
      } catch (SecurityException e) {
      }
      return null;
    }
    
    @Override
    public final void onPostExecute(Void unused) {
      super.onPostExecute(unused);
      if ((listener) != null && !failed) {
        String id = this.id;
        // The listener is the DownloadManager2.DownloadStarter that started this task.
        DownloadManager2 owner = ((DownloadManager2.DownloadStarter) listener).getOwner();
        Download item = null;
        // Linear search for the first download whose request id matches this task's id.
        for (Map.Entry<Uri, Download> entry :
                (owner.downloads.entrySet())) {
          if ((entry.getValue().request.id.equals(id))) {
            item = entry.getValue();
            break;
          }
        }
        
        if (item != null) {
          for (DownloadManager2.DownloadListener listener : owner.listeners) {
            // Each registered listener gets the status parsed from the same Download item, before
            // the event logger records the change.
            listener.onDownloadChanged(DownloadStatus.parseDownloadStatus(item));
          }
          owner.eventLogger.onDownloadUpdated(owner.context, item, "downloadChanged", null);
        }
      }
    }
  }
  
}

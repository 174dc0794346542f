/*
 * Lazily builds and holds the process-wide objects for offline media downloads: a database
 * provider, a SimpleCache under the download directory, a cookie-enabled HTTP data source factory,
 * the Media3 DownloadManager and the DownloadManager2 wrapping it. init creates them in that order
 * on its first call, under the class lock; getManager calls init first, so callers can reach the
 * manager through it without calling init themselves. getDownloadDirectory fixes the directory on
 * its first call, so customDownloadPath only takes effect if set before then. getDownloadTracker
 * needs manager to exist already.
 */
package app.download;

import android.content.Context;
import android.os.Build;

import app.download2.DownloadNotifier;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

import androidx.media3.database.DatabaseProvider;
import androidx.media3.database.StandaloneDatabaseProvider;

import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import androidx.media3.exoplayer.offline.DownloadManager;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadCache {
  
  /**
   * null until {@link #init(Context)} has run
   */
  public static DownloadManager downloadManager;
  /**
   * Set once by getDownloadDirectory and kept for the life of the process.
   */
  public static File downloadDirectory;
  public static SimpleCache downloadCache;
  public static StandaloneDatabaseProvider databaseProvider;
  public static DownloadNotifier downloadTracker;
  public static DownloadManager2 manager;
  public static DefaultHttpDataSource.Factory httpFactory;
  
  /**
   * if null, use DEFAULT path
   */
  public static String customDownloadPath = null;
  
  /**
   * Built once when the class loads, from the device's Android release; every request made through
   * the HTTP factory sends it.
   */
  public static final String USER_AGENT =
          "MediaClient/1.1.0 (Linux; Android " + Build.VERSION.RELEASE + ") "
                  + "AndroidXMedia3/" + "1.1.0";
  
  /**
   * Creates the download cache and the download manager on first call.
   */
  public static void init(Context context) {
    // This is the same lock the static synchronized getters take, and Java locks are reentrant, so
    // calling those getters inside it cannot deadlock.
    synchronized (DownloadCache.class) {
      // downloadManager doubles as the created flag: once it is set, later calls skip all
      // construction.
      if (downloadManager == null) {
        DatabaseProvider provider = getDatabaseProvider(context);
        SimpleCache cache;
        synchronized (DownloadCache.class) {
          if (downloadCache == null) {
            File dir = getDownloadDirectory(context);
            // The cache lives in an "exoplayer" subfolder, e.g. <external
            // files>/offlineVdos/exoplayer with the default path.
            downloadCache = getCache(new File(dir, "exoplayer"), context);
          }
          cache = downloadCache;
        }
        DataSource.Factory factory = getHttpFactory();
        // Six worker threads are shared by the Media3 manager for its download jobs.
        ExecutorService executor = Executors.newFixedThreadPool(6);
        downloadManager = new DownloadManager(context, provider, cache, factory, executor);
        // getHttpFactory returns the cached factory, so DownloadManager2 and the Media3 manager
        // use the same instance.
        manager = new DownloadManager2(context, getHttpFactory(), downloadManager);
      }
    }
  }
  
  /**
   * Returns the existing instance for a directory, so each directory gets exactly one
   * SimpleCache.
   */
  public static SimpleCache getCache(File cacheDir, Context context) {
    // File keys compare by path, so asking again for the same path returns the cached cache
    // instead of building a new one.
    if (cacheInstances.containsKey(cacheDir))
      return cacheInstances.get(cacheDir);
    SimpleCache createdCache =
            new SimpleCache(
                    cacheDir,
                    new NoOpCacheEvictor(),
                    getDatabaseProvider(context));
    cacheInstances.put(cacheDir, createdCache);
    return createdCache;
  }
  
  public static synchronized DataSource.Factory getHttpFactory() {
    if (httpFactory == null) {
      // The cookie manager becomes the JVM-wide default handler, so cookies persist across every
      // HttpURLConnection in the process, not just media requests.
      CookieManager cookieManager = new CookieManager();
      cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
      CookieHandler.setDefault(cookieManager);
      DefaultHttpDataSource.Factory builder = new DefaultHttpDataSource.Factory();
      builder.setUserAgent(USER_AGENT);
      httpFactory = builder;
    }
    
    return httpFactory;
  }
  
  public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
    if (databaseProvider == null) {
      databaseProvider = new StandaloneDatabaseProvider(context);
    }
    return databaseProvider;
  }
  
  public static synchronized File getDownloadDirectory(Context context) {
    if (downloadDirectory == null) {
      if (customDownloadPath == null) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir can return null, for example when shared storage is unavailable; the
        // internal files dir is then used.
        String path = dir != null ? dir.getPath() : context.getFilesDir().getPath();
        downloadDirectory = new File(path + File.separator + "offlineVdos");
      } else
        downloadDirectory = new File(customDownloadPath);
    }
    return downloadDirectory;
  }
  
  public static synchronized DownloadManager2 getManager(Context context) {
    // Runs init so that manager is non-null on return.
    init(context);
    return manager;
  }
  
  public static synchronized DownloadNotifier getDownloadTracker(Context context) {
    if (downloadTracker == null) {
      // fails when the manager has not been created yet
      manager.getClass();
      if (downloadTracker == null) {
        downloadTracker = new DownloadNotifier(context);
      }
    }
    return downloadTracker;
  }
  
  public static final HashMap<File, CacheDataSource.Factory> cacheStates = new HashMap<>();
  /**
   * cache directory mapped to corresponding cache instance
   */
  public static final HashMap<File, SimpleCache> cacheInstances = new HashMap<>();
}

package cache;

import android.content.Context;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.SimpleCache;

/**
 * The process-wide media cache and the data source factories built on it. The player fills the
 * static fields once, on its first streaming load.
 */
public final class CacheManager {
    public static CacheManager instance;
    public static SimpleCache simpleCache;
    public static DefaultHttpDataSource.Factory mHttpDataSourceFactory;
    public static DefaultDataSource.Factory mDefaultDataSourceFactory;
    public static CacheDataSink.Factory mDataSinkFactory;
    public static CacheDataSource.Factory mCacheDataSource;

    public final Context context;

    public CacheManager(Context context) {
        this.context = context;
    }
}

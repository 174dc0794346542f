/*
 * Runs one of three jobs chosen by kind. Kinds 2 and 3 load a WebVTT file from an http(s) URL or a
 * local path and cache the parsed ItemList by its fileUrl. They then post the cues whose text
 * contains the search query, ignoring case, to the main looper. The two kinds differ in which
 * cache they use and in the order of their arguments. Other kinds copy the downloader's list and
 * post it to the caller's Handler.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import app.holder2.ItemList;
import app.motion.DispatchRunnable;
import app.player4.SessionErrorTask;
import download.OfflineDownloadManager;
import app.loading.SubtitleCache;
import playback.PlayerBase;
import subtitles.CaptionEntry;
import subtitles.SubtitleCallback;
import subtitles.WebVttParser;
import ralronia.AegisUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class SubtitleTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public SubtitleTask(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // kinds 0-1: library code (media3 load events, datatransport scheduling) merged here by the minifier; the app never constructs them
        switch (this.kind) {
            case 2:
                SubtitleCache loader = (SubtitleCache) this.target;
                String fileUrl = (String) this.first;
                String searchQuery = (String) this.second;
                SubtitleCallback subtitleSearchListener = (SubtitleCallback) this.third;
                ArrayList<CaptionEntry> result = new ArrayList<>();
                // Only a cache miss fetches and parses; a hit reuses the cached ItemList, so each
                // fileUrl is parsed once while it stays cached.
                if (!((ConcurrentHashMap) loader.subtitleCache).containsKey(fileUrl)) {
                    ItemList vttObject;
                    try {
                        URL url;
                        // Plain paths are read as local files
                        if (fileUrl.contains("https://") || fileUrl.contains("http://")) {
                            url = new URL(fileUrl);
                        } else {
                            String urlStr = "file://" + fileUrl;
                            url = new URL(urlStr);
                        }
                        // WebVttParser.parse reads the opened stream, so the network or file I/O
                        // happens on the thread running this task.
                        vttObject = WebVttParser.parse(url.openStream());
                    } catch (Exception fetchException) {
                        fetchException.getMessage();
                        char[] digits = AegisUtils.HEX_DIGITS;
                        // On any failure the listener receives the exception through
                        // DispatchRunnable kind 10 on the main thread and nothing is cached, so a
                        // later search retries the fetch.
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(10, fetchException, subtitleSearchListener));
                        return;
                    }
                    ArrayList cues = vttObject.items;
                    result.addAll(cues);
                    ((ConcurrentHashMap) loader.subtitleCache).put(fileUrl, vttObject);
                } else if (((ConcurrentHashMap) loader.subtitleCache).get(fileUrl) != null) {
                    Object obj = ((ConcurrentHashMap) loader.subtitleCache).get(fileUrl);
                    ArrayList cues2 = ((ItemList) obj).items;
                    result.addAll(cues2);
                }
                ArrayList<CaptionEntry> out = new ArrayList<>();
                Iterator<CaptionEntry> it = result.iterator();
                while (it.hasNext()) {
                    CaptionEntry item = it.next();
                    // Cues with null text are skipped, and both sides are lower-cased with the
                    // default locale; for example, the query "Hello" matches "say hello", and an
                    // empty query matches every cue that has text.
                    if (item.getText() != null) {
                        String text = item.getText();
                        Locale locale = Locale.getDefault();
                        String lower1 = text.toLowerCase(locale);
                        String searchLower = null;
                        if (searchQuery != null) {
                            Locale locale2 = Locale.getDefault();
                            searchLower = searchQuery.toLowerCase(locale2);
                        }
                        // A null query turns into the text "null" through String.valueOf, so only
                        // cues containing that word match.
                        if (lower1.contains(String.valueOf(searchLower))) {
                            out.add(item);
                        }
                    }
                }
                // Matches go back through SessionErrorTask kind 8 on the main looper, even when
                // the list is empty.
                new Handler(Looper.getMainLooper()).post(new SessionErrorTask(8, subtitleSearchListener, out));
                return;
            case 3:
                // Same search as kind 2, but the cache is the player's captionCache map.
                PlayerBase player = (PlayerBase) this.target;
                // The argument order differs from kind 2: second is the listener and third is the
                // query.
                String fileUrl2 = (String) this.first;
                SubtitleCallback subtitleSearchListener2 = (SubtitleCallback) this.second;
                String searchQuery2 = (String) this.third;
                ArrayList<CaptionEntry> result2 = new ArrayList<>();
                if (!player.captionCache.containsKey(fileUrl2)) {
                    ItemList vttObject2;
                    try {
                        URL url2;
                        if (fileUrl2.contains("https://") || fileUrl2.contains("http://")) {
                            url2 = new URL(fileUrl2);
                        } else {
                            String urlStr2 = "file://" + fileUrl2;
                            url2 = new URL(urlStr2);
                        }
                        vttObject2 = WebVttParser.parse(url2.openStream());
                    } catch (Exception fetchException2) {
                        fetchException2.getMessage();
                        char[] digits = AegisUtils.HEX_DIGITS;
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(10, fetchException2, subtitleSearchListener2));
                        return;
                    }
                    result2.addAll(vttObject2.items);
                    player.captionCache.put(fileUrl2, vttObject2);
                } else if (player.captionCache != null && player.captionCache.get(fileUrl2) != null) {
                    ItemList subtitleObj = player.captionCache.get(fileUrl2);
                    if (subtitleObj != null) {
                        result2.addAll(subtitleObj.items);
                    }
                }
                ArrayList<CaptionEntry> out2 = new ArrayList<>();
                Iterator<CaptionEntry> it2 = result2.iterator();
                while (it2.hasNext()) {
                    CaptionEntry item2 = it2.next();
                    // toLowerCase() with no argument also uses the default locale, so matching
                    // works as in kind 2, but a null searchQuery2 throws NullPointerException here
                    // instead of matching "null".
                    if (item2.getText() != null && item2.getText().toLowerCase().contains(searchQuery2.toLowerCase())) {
                        out2.add(item2);
                    }
                }
                new Handler(Looper.getMainLooper()).post(new SessionErrorTask(8, subtitleSearchListener2, out2));
                return;
            default:
                final OfflineDownloadManager manager = (OfflineDownloadManager) this.target;
                final OfflineDownloadManager.DownloadQuery query = (OfflineDownloadManager.DownloadQuery) this.first;
                final Handler handler = (Handler) this.second;
                final OfflineDownloadManager.StatusCallback callback = (OfflineDownloadManager.StatusCallback) this.third;
                // Unlike MediaTask kind 2, no database is queried; the downloader's list, fetched
                // with true, is copied into a new ArrayList before posting.
                final ArrayList offlineVideos = new ArrayList<>(manager.downloader.getDownloads(query.selectionArgs, true));
                // The callback runs on the supplied handler's thread.
                handler.post(new DispatchRunnable(12, callback, offlineVideos));
                return;
        }
    }
}

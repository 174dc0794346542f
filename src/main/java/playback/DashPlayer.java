/*
 * Builds a Media3 DASH pipeline protected by Widevine DRM, and turns playback failures into
 * numeric error codes with messages. onSessionReady parses the session metadata into the manifest,
 * base URL, offline key and download request fields, then sends message 2 to the handler, or
 * message 1 with a LoadError on failure. createMediaSource later reads those fields and builds one
 * of two sources, each with its own DRM session manager: a DASH source, or a progressive source
 * over a download cache. It then merges caption sources onto that source. toErrorInfo classifies
 * an ExoPlaybackException by type and cause and hands DRM causes to getErrorCodePair; stop clears
 * the fields that onSessionReady filled.
 */
package playback;


import android.content.Context;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.ParserException;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.KeysExpiredException;
import androidx.media3.exoplayer.drm.MediaDrmCallbackException;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;

import app.player.config.ErrorMessages;
import app.player.config.MetaParser;

import download.DownloadStatus;


import app.integrity.IntegrityConfig;
import app.integrity.IntegrityProviderCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import javax.net.ssl.SSLHandshakeException;

import player.model.Caption;
import app.player4.MultiCallback2;
import java.nio.charset.StandardCharsets;
import ralronia.AegisUtils;
import player.model.PlayerOption;


import app.offline.OfflineDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.util.PlayerUtils;

import player.session.PlaybackSession;

import app.download.DownloadCache;




public final class DashPlayer extends PlayerBase {

   /**
    * One cookie manager shared by every instance; onSessionReady installs it as the process-wide
    * default only when no default handler exists yet.
    */
   public static final CookieManager cookieManager = new CookieManager();

   /**
    * Holds either the "dash.manifest" URL from the metadata or the "ext_manf" value, which is
    * empty when noExtManifest is set; on the isLive path without forceLocal, createMediaSource
    * treats it as a local file path.
    */
   public String manifest;

   /**
    * License server URL given to HttpMediaDrmCallback and OfflineLicenseHelper; onSessionReady
    * cuts it before "/wv" in every case except the isLive path with an external manifest, where
    * the full license URL is kept.
    */
   public String baseUrl;

   /**
    * The download's request; createMediaSource decodes its data as UTF-8 JSON to read
    * "localStorageFolder" and "captions", and turns the request into the progressive media item.
    */
   public DownloadRequest drmInfo;

   /**
    * Base64-decoded "ext_k" value, used as the offline key set id for playback and for the
    * remaining-duration query in prepareOffline.
    */
   public byte[] offlineKey;

   /**
    * Passed only to the LicenseDrmCallback built on the online license path of createMediaSource.
    */
   public final MultiCallback2 eventHandler = new MultiCallback2(7, this);

   static {
      // Cookies are accepted only from the server that set them.
      cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
   }

   public DashPlayer(Context context, SurfaceView surfaceView, PlaybackSession logger) {
      super(context, surfaceView, logger);
   }

   /**
    * Every fixed code in getErrorCodePair goes through here, so the message always comes from
    * ErrorMessages for that code.
    */
   public static Pair<Integer, String> createErrorPair(int error) {
      return Pair.create(error, ErrorMessages.getErrorMessage(error));
   }

   /**
    * Builds the DRM session manager first, because both media source kinds below take it through a
    * provider lambda; then picks the source kind, and finally merges in one subtitle source per
    * caption in tracks.
    */
   @Override
   public final MediaSource createMediaSource(DefaultDataSource.Factory dataSourceFactory, SourceEventLogger eventLogger, Handler handler, String userAgent, PlayerUtils.DrmLevel drmLevel) {
      Uri uri;
      // On the isLive path without forceLocal the manifest string is a file path, so it becomes a
      // file URI; otherwise it is parsed as a URI as-is.
      if (this.session.videoParams.isLive && !this.session.forceLocal) {
         uri = Uri.fromFile(new File(this.manifest));
      } else {
         uri = Uri.parse(this.manifest);
      }
      // Counter for the loop that copies caption sources into the merge array near the end.
      int index = 0;
      DefaultDrmSessionManager drmSessionManager;
      // Offline-key path: isLive with an external manifest and no forceLocal; its keys come from
      // offlineKey through setMode below.
      if (this.session.videoParams.isLive && !this.session.noExtManifest && !this.session.forceLocal) {
         byte[] offlineKey = this.offlineKey;
         String baseUrl = this.baseUrl;
         UUID uuid = C.WIDEVINE_UUID;
         DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
         httpDataSourceFactory.setUserAgent("ExamplePlayer");
         HttpMediaDrmCallback httpDrmCallback = new HttpMediaDrmCallback(baseUrl, true, httpDataSourceFactory);
         LicenseDrmCallback drmCallback = new LicenseDrmCallback(this.context, true, true, this.session.videoParams, null, baseUrl, httpDrmCallback, null);
         // A main-thread step of the player SDK stood here (t2.b_2 kind 7, a class not in this tree); what it ran is not known.
         PlayerUtils.DrmLevel securityLevel = DownloadStatus.parseSecurityLevel(this.drmInfo);
         // enforceL3 is true when the requested level is L3; otherwise it takes "dash.enforceAL3"
         // from the metadata, and is false when metadata is null or the key or object is missing,
         // since getBoolean throws JSONException.
         boolean enforceL3;
         if (drmLevel != PlayerUtils.DrmLevel.L3) {
            String metadata = this.session.metadata;
            if (metadata != null) {
               char[] hexDigits = AegisUtils.HEX_DIGITS;
               boolean enforced = false;
               try {
                  enforced = new JSONObject(metadata).getJSONObject("dash").getBoolean("enforceAL3");
               } catch (JSONException exception) {
               }
               enforceL3 = enforced;
            } else {
               enforceL3 = false;
            }
         } else {
            enforceL3 = true;
         }
         // A stored security level overrides the configured one; anything but L1 forces L3.
         boolean useL3 = securityLevel != PlayerUtils.DrmLevel.NOT_SET ? securityLevel != PlayerUtils.DrmLevel.L1 : enforceL3;
         HashMap keyRequestParameters = new HashMap<>();
         DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
         // An empty track-type array means no DRM session is opened for clear content.
         int[] useDrmSessionsForClearContentTrackTypes = new int[0];
         // A dedicated factory for uuid is built only when L3 is required; otherwise the shared
         // FrameworkMediaDrm.DEFAULT_PROVIDER is used.
         ExoMediaDrm.Provider mediaDrmProvider = !useL3 ? FrameworkMediaDrm.DEFAULT_PROVIDER : new StreamingDrmSessionManagerFactory(uuid);
         // Single session, no clear samples before keys arrive, and idle sessions kept alive
         // 300000 ms (five minutes) before release.
         drmSessionManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid, mediaDrmProvider)
               .setKeyRequestParameters(keyRequestParameters).setMultiSession(false)
               .setUseDrmSessionsForClearContent(useDrmSessionsForClearContentTrackTypes).setPlayClearSamplesWithoutKeys(false)
               .setLoadErrorHandlingPolicy(loadErrorPolicy).setSessionKeepaliveMs(300000L).build(drmCallback);
         // setMode runs right after build, before any session is acquired, which
         // DefaultDrmSessionManager requires; MODE_PLAYBACK with a key set id restores the stored
         // keys instead of requesting new ones.
         drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, offlineKey);
      } else {
         String baseUrl2 = this.baseUrl;
         UUID uuid2 = C.WIDEVINE_UUID;
         DefaultHttpDataSource.Factory httpDataSourceFactory2 = new DefaultHttpDataSource.Factory();
         httpDataSourceFactory2.setUserAgent(userAgent);
         HttpMediaDrmCallback httpDrmCallback2 = new HttpMediaDrmCallback(baseUrl2, true, httpDataSourceFactory2);
         // The saved "href" value is null when the preference was never written, and is passed to
         // the callback as-is.
         String value = this.context.getSharedPreferences("VdoZenPlayerSharedPreference", 0).getString("href", null);
         boolean enforceL3;
         if (drmLevel != PlayerUtils.DrmLevel.L3) {
            String metadata = this.session.metadata;
            if (metadata != null) {
               // When the integrity fallback flag is set, the metadata is not consulted and L3 is
               // enforced only when drmLevel is L3; the stored security level is not used on this
               // path.
               boolean fallback = this.session.integrity != null && this.session.integrity.fallback;
               char[] hexDigits = AegisUtils.HEX_DIGITS;
               boolean enforced;
               if (!fallback) {
                  try {
                     enforced = new JSONObject(metadata).getJSONObject("dash").getBoolean("enforceAL3");
                  } catch (JSONException exception) {
                     enforced = false;
                  }
               } else {
                  enforced = false;
               }
               enforceL3 = enforced;
            } else {
               enforceL3 = false;
            }
         } else {
            enforceL3 = true;
         }
         LicenseDrmCallback drmCallback2 = new LicenseDrmCallback(this.context, this.session.videoParams, this.session.integrity, baseUrl2, httpDrmCallback2, this.eventHandler, value);
         HashMap keyRequestParameters2 = new HashMap<>();
         int[] useDrmSessionsForClearContentTrackTypes2 = new int[0];
         ExoMediaDrm.Provider mediaDrmProvider2 = !enforceL3 ? FrameworkMediaDrm.DEFAULT_PROVIDER : new StreamingDrmSessionManagerFactory(uuid2);
         LicenseDrmCallback.LicenseRetryPolicy loadErrorPolicy2 = new LicenseDrmCallback.LicenseRetryPolicy();
         drmSessionManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid2, mediaDrmProvider2)
               .setKeyRequestParameters(keyRequestParameters2).setMultiSession(false)
               .setUseDrmSessionsForClearContent(useDrmSessionsForClearContentTrackTypes2).setPlayClearSamplesWithoutKeys(false)
               .setLoadErrorHandlingPolicy(loadErrorPolicy2).setSessionKeepaliveMs(300000L).build(drmCallback2);
      }
      MediaSource mediaSource;
      // By operator precedence this reads (!isLive && !noExtManifest) || downloadItem == null ||
      // forceLocal; for example isLive with a download present and no forceLocal, or noExtManifest
      // with a download and no forceLocal, both take the progressive cache branch.
      if (!this.session.videoParams.isLive && !this.session.noExtManifest || this.session.downloadItem == null || this.session.forceLocal) {
         DashMediaSource.Factory factory = new DashMediaSource.Factory(dataSourceFactory);
         final DefaultDrmSessionManager dashDrm = drmSessionManager;
         // The lambda needs an effectively final copy, and returns the same manager for every
         // media item.
         factory.setDrmSessionManagerProvider(item -> dashDrm);
         MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
         mediaItemBuilder.setUri(uri);
         mediaItemBuilder.setMimeType("application/dash+xml");
         mediaSource = factory.createMediaSource(mediaItemBuilder.build());
      } else {
         Context context = this.context;
         DownloadRequest downloadRequest = this.drmInfo;
         CacheDataSource.Factory cacheDataSourceFactory;
         // The lock on DownloadCache.class guards the shared cacheStates map; the nested lock on
         // the same class is reentrant, so it cannot deadlock itself.
         synchronized (DownloadCache.class) {
            File cacheFolder;
            try {
               String requestData = new String(downloadRequest.data, StandardCharsets.UTF_8);
               // A missing folder key or bad JSON falls back to the "exoplayer" folder under the
               // download directory.
               cacheFolder = new File(new JSONObject(requestData).getString("localStorageFolder"));
            } catch (JSONException exception) {
               Log.getStackTraceString(exception);
               char[] hexDigits = AegisUtils.HEX_DIGITS;
               cacheFolder = new File(DownloadCache.getDownloadDirectory(context), "exoplayer");
            }
            HashMap<File, CacheDataSource.Factory> cacheFactories = DownloadCache.cacheStates;
            // Factories are kept per folder, so repeated calls reuse the same Cache for a folder
            // instead of opening it again.
            if (cacheFactories.containsKey(cacheFolder)) {
               cacheDataSourceFactory = cacheFactories.get(cacheFolder);
            } else {
               Context applicationContext = context.getApplicationContext();
               Cache cache;
               synchronized (DownloadCache.class) {
                  cache = DownloadCache.getCache(cacheFolder, applicationContext);
               }
               cacheDataSourceFactory = new CacheDataSource.Factory();
               cacheDataSourceFactory.setCache(cache);
               // A null sink factory makes the cache read-only, and FLAG_IGNORE_CACHE_ON_ERROR
               // makes reads bypass the cache after a cache error; with no upstream factory set,
               // Media3 reads past the cache through PlaceholderDataSource, whose open-failure
               // message toErrorInfo checks.
               cacheDataSourceFactory.setCacheWriteDataSinkFactory(null);
               cacheDataSourceFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
               cacheFactories.put(cacheFolder, cacheDataSourceFactory);
            }
         }
         MediaItem mediaItem = this.drmInfo.toMediaItem();
         // Downloaded data is read as fragmented MP4 by a progressive source built from the
         // request's media item.
         ExtractorsFactory extractorsFactory = FragmentedMp4Extractor.FACTORY;
         ProgressiveMediaSource.Factory sourceFactory = new ProgressiveMediaSource.Factory(cacheDataSourceFactory, extractorsFactory);
         final DefaultDrmSessionManager offlineDrm = drmSessionManager;
         sourceFactory.setDrmSessionManagerProvider(item -> offlineDrm);
         mediaSource = sourceFactory.createMediaSource(mediaItem);
         DownloadRequest captionRequest = this.drmInfo;
         ArrayList<Pair<String, Caption>> captionFiles = new ArrayList<>();
         try {
            String requestData = new String(captionRequest.data, StandardCharsets.UTF_8);
            // A JSON error partway through keeps the captions parsed before the failing entry,
            // because they were already added to the list.
            JSONArray jsonArray = new JSONObject(requestData).getJSONArray("captions");
            for (int i = 0; i < jsonArray.length(); i++) {
               JSONObject captionObj = jsonArray.getJSONObject(i);
               String captionPath = captionObj.getString("caption_path");
               JSONObject captionInfo = captionObj.getJSONObject("caption_info");
               String url = captionInfo.optString("url");
               String lang = captionInfo.optString("lang");
               String label = captionInfo.optString("label");
               boolean isDefault = captionInfo.optBoolean("isDefault", false);
               String captionName = captionInfo.optString("captionName");
               Caption caption = new Caption(isDefault, url, lang, label, captionName);
               captionFiles.add(new Pair<>(captionPath, caption));
            }
         } catch (JSONException exception) {
            Log.getStackTraceString(exception);
            char[] hexDigits = AegisUtils.HEX_DIGITS;
         }
         // Downloaded captions are played from their local files.
         for (Pair<String, Caption> captionFile : captionFiles) {
            Caption info = captionFile.second;
            String captionPath = captionFile.first;
            Caption localCaption = new Caption(info.isDefault, captionPath, info.lang, info.label, info.captionName);
            if (new File(captionFile.first).exists()) {
               this.tracks.add(localCaption);
            }
         }
      }
      // The event logger is attached to the main source alone, before any merging, so caption
      // loads are not reported to it.
      mediaSource.addEventListener(handler, eventLogger);
      // With no captions the main source is returned unmerged.
      if (this.tracks.isEmpty()) {
         return mediaSource;
      }
      try {
         ArrayList<MediaSource> captionSourceList = new ArrayList<>();
         for (Caption caption : this.tracks) {
            MediaItem.SubtitleConfiguration.Builder subtitleBuilder = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(caption.url));
            subtitleBuilder.setMimeType("text/vtt");
            subtitleBuilder.setLanguage(caption.lang);
            subtitleBuilder.setLabel(caption.label);
            MediaItem.SubtitleConfiguration subtitle = subtitleBuilder.build();
            captionSourceList.add(new SingleSampleMediaSource.Factory(dataSourceFactory)
                  .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy()).createMediaSource(subtitle, C.TIME_UNSET));
         }
         // The main source sits at index 0 and captions follow in tracks order; with two captions
         // the array holds three sources.
         MediaSource[] sourceArr = new MediaSource[(captionSourceList.size() + 1)];
         sourceArr[0] = mediaSource;
         while (index < captionSourceList.size()) {
            sourceArr[1 + index] = captionSourceList.get(index);
            index++;
         }
         return new MergingMediaSource(sourceArr);
      } catch (Exception exception) {
         Log.getStackTraceString(exception);
         char[] array = AegisUtils.HEX_DIGITS;
         return mediaSource;
      }
   }

   /**
    * Asks the license server how long the offline key still has, then stores the result in the
    * session as JSON under "licenseDuration"; a failed lookup records -1 for both, giving
    * {"license":-1,"playback":-1}. release runs only when the lookup succeeds.
    */
   @Override
   public final void prepareOffline() {
      long licenseDuration = -1L;
      long playbackDuration = -1L;
      try {
         DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
         httpDataSourceFactory.setUserAgent("ExamplePlayer");
         OfflineLicenseHelper licenseHelper = OfflineLicenseHelper.newWidevineInstance(this.baseUrl, httpDataSourceFactory, new DrmSessionEventListener.EventDispatcher());
         Pair durations = licenseHelper.getLicenseDurationRemainingSec(this.offlineKey);
         licenseDuration = (Long) durations.first;
         playbackDuration = (Long) durations.second;
         char[] array = AegisUtils.HEX_DIGITS;
         licenseHelper.release();
      } catch (Exception exception) {
         Log.getStackTraceString(exception);
         char[] array2 = AegisUtils.HEX_DIGITS;
      }
      try {
         PlaybackSession logger = this.session2;
         if (logger != null) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("license", licenseDuration);
            jSONObject.put("playback", playbackDuration);
            logger.setMetadata("licenseDuration", jSONObject.toString());
         }
      } catch (Exception exception2) {
         Log.getStackTraceString(exception2);
         char[] array3 = AegisUtils.HEX_DIGITS;
      }
   }

   /**
    * Maps a DRM session failure to a code and message by testing its direct cause in a fixed
    * order; a missing cause and any unrecognised cause both give 1250.
    */
   public static Pair<Integer, String> getErrorCodePair(DrmSession.DrmSessionException drmSessionException) {
      Throwable cause = drmSessionException.getCause();
      if (cause == null) {
         return createErrorPair(1250);
      }
      int sdkInt = Build.VERSION.SDK_INT;
      // MediaDrm's own exception types are tested first; MediaDrmStateException extends
      // IllegalStateException, so it must be tested before the generic IllegalStateException
      // branch below.
      if (cause instanceof NotProvisionedException) {
         return createErrorPair(1253);
      }
      if (cause instanceof ResourceBusyException) {
         return createErrorPair(6161);
      }
      // Only causes of type MediaDrmCallbackException are examined one level deeper; an unrecognised inner cause maps to
      // 1250.
      if (cause instanceof MediaDrmCallbackException) {
         Throwable callbackCause = cause.getCause();
         if (callbackCause instanceof KeysExpiredException) {
            return createErrorPair(6187);
         }
         if (callbackCause instanceof LicenseDrmCallback.KeyRequestException) {
            LicenseDrmCallback.KeyRequestException drmHttpException = (LicenseDrmCallback.KeyRequestException) callbackCause;
            // KEY-type requests and other requests get separate code families; for example a
            // wrapped 403 response gives 2005 for a key request and 6178 otherwise.
            boolean isKeyRequest = drmHttpException.errorType == LicenseDrmCallback.ErrorType.KEY;
            Throwable requestCause = callbackCause.getCause();
            if (requestCause instanceof HttpDataSource.InvalidResponseCodeException) {
               int responseCode = ((HttpDataSource.InvalidResponseCodeException) requestCause).responseCode;
               if (responseCode >= 400 && responseCode < 500) {
                  return isKeyRequest ? createErrorPair(2005) : createErrorPair(6178);
               }
               if (responseCode >= 500 && responseCode < 600) {
                  return isKeyRequest ? createErrorPair(5152) : createErrorPair(6179);
               }
               return isKeyRequest ? createErrorPair(5153) : createErrorPair(6197);
            }
            // SSLHandshakeException is itself an IOException, so it must be tested before the
            // IOException branch or it would take the 5151/6198 codes.
            if (requestCause instanceof SSLHandshakeException) {
               return createErrorPair(5154);
            }
            if (requestCause instanceof IOException) {
               return isKeyRequest ? createErrorPair(5151) : createErrorPair(6198);
            }
            // A positive code carried by the exception is returned with its own message, bypassing
            // ErrorMessages.
            if (drmHttpException.code > 0) {
               return Pair.create(drmHttpException.code, drmHttpException.message);
            }
            // Without a wrapped cause the exception's own HTTP status decides the code; a status
            // outside 400 to 599, such as zero, gives 5150 or 6177.
            int httpStatus = drmHttpException.httpStatus;
            if (httpStatus >= 400 && httpStatus < 500) {
               return isKeyRequest ? createErrorPair(2005) : createErrorPair(6178);
            }
            if (httpStatus >= 500 && httpStatus < 600) {
               return isKeyRequest ? createErrorPair(5152) : createErrorPair(6179);
            }
            return isKeyRequest ? createErrorPair(5150) : createErrorPair(6177);
         }
         return createErrorPair(1250);
      }
      if (cause instanceof MediaCryptoException) {
         return createErrorPair(6163);
      }
      if (cause instanceof DeniedByServerException) {
         return createErrorPair(6164);
      }
      if (cause instanceof MediaDrm.MediaDrmStateException) {
         // The first matching substring wins; a null message or no match keeps 6156.
         String message = cause.getMessage();
         int errorCode = 6156;
         if (message != null && message.contains("Failed to get provision request")) {
            errorCode = 6176;
         } else if (message != null && message.contains("Failed to handle provision response")) {
            errorCode = 6181;
         } else if (message != null && message.contains("Failed to get key request")) {
            errorCode = 6166;
         } else if (message != null && message.contains("Failed to handle key response")) {
            errorCode = 6172;
         } else if (message != null && message.contains("Failed to restore keys")) {
            errorCode = 6186;
         }
         return createErrorPair(errorCode);
      }
      // MediaDrmResetException exists from API 23, so it is only tested there.
      if (sdkInt >= 23 && (cause instanceof MediaDrmResetException)) {
         return createErrorPair(6157);
      }
      if (cause instanceof IllegalStateException) {
         String message2 = cause.getMessage();
         int errorCode = 1250;
         // Only a message containing "Media does not support uuid" keeps 1250; any other message,
         // or none, gives 6155.
         if (message2 == null || !message2.contains("Media does not support uuid")) {
            errorCode = 6155;
         }
         return createErrorPair(errorCode);
      }
      return createErrorPair(1250);
   }

   /**
    * Reads the resume position, annotation code and re-verify string from a JSON string; a
    * JSONException from the constructor or the later getString calls reaches the caller, while
    * errors in the resume block are reported and do not stop the later steps.
    */
   public final void applyResumeInfo(String str) throws UnsupportedEncodingException, JSONException {
      long syncDelta;
      long resumeTime;
      JSONObject jSONObject = new JSONObject(str);
      try {
         if (jSONObject.has("lastResumeTime")) {
            JSONObject resumeObject = jSONObject.getJSONObject("lastResumeTime");
            if (resumeObject.has("syncDelta")) {
               syncDelta = resumeObject.getLong("syncDelta");
            } else {
               syncDelta = 0;
            }
            if (resumeObject.has("resumeTime")) {
               // resumeTime arrives in seconds and is kept in milliseconds, so 90 becomes 90000;
               // missing values become 0.
               resumeTime = resumeObject.getLong("resumeTime") * 1000;
            } else {
               resumeTime = 0;
            }
         } else {
            syncDelta = 0;
            resumeTime = 0;
         }
         final AnimationHelper.ResumeInfo resumeValue = new AnimationHelper.ResumeInfo(resumeTime, syncDelta);
         // Posted to the main looper so setValue runs on the main thread whatever thread called
         // this method.
         new Handler(Looper.getMainLooper()).post(() -> this.resumeInfo.setValue(resumeValue));
      } catch (Exception exception) {
         OfflineDatabase.getInstance(this.context).reportErrorAsync(true, null, exception);
      }
      if (jSONObject.has("annotationCode")) {
         loadEvents(jSONObject.getString("annotationCode"));
      }
      if (jSONObject.has("reVerifyString")) {
         String jSONString = jSONObject.getString("reVerifyString");
         IntegrityConfig.getInstance().getClass();
         // Written into a static field, so it affects every player in the process until
         // toErrorInfo clears it on code 2036 or 2039.
         IntegrityConfig.projectNumber = jSONString;
      }
   }

   @Override
   public final void stop() {
      // The fields filled by onSessionReady are cleared after the base class stops.
      super.stop();
      this.manifest = null;
      this.baseUrl = null;
      this.offlineKey = null;
      this.drmInfo = null;
   }

   /**
    * Assumes the exception is an ExoPlaybackException; type 0 is a source error, 1 a renderer
    * error, and anything else is asserted to be 2. A null cause fails at the getClass call.
    */
   @Override
   public final LoadError toErrorInfo(PlaybackException exception) {
      ExoPlaybackException playbackException = (ExoPlaybackException) exception;
      int type = playbackException.type;
      String typeName = type == 0 ? "source" : type == 1 ? "renderer" : "unexpected";
      int statusCode = -1;
      String url = null;
      String message = null;
      int errorCode;
      Exception exc;
      if (type == 0) {
         Assertions.checkState(type == 0);
         Throwable cause = playbackException.getCause();
         cause.getClass();
         // Source errors are expected to carry an IOException cause; the cast fails otherwise.
         exc = (IOException) cause;
         if (exc instanceof DrmSession.DrmSessionException) {
            Pair<Integer, String> pair = getErrorCodePair((DrmSession.DrmSessionException) exc);
            errorCode = pair.first;
            message = pair.second;
         } else if (exc instanceof HttpDataSource.HttpDataSourceException) {
            try {
               // dataSpec or its uri may be null, in which case url stays null and the
               // non-manifest codes apply.
               url = ((HttpDataSource.HttpDataSourceException) exc).dataSpec.uri.toString();
            } catch (NullPointerException e) {
            }
            if (exc instanceof HttpDataSource.InvalidResponseCodeException) {
               statusCode = ((HttpDataSource.InvalidResponseCodeException) exc).responseCode;
            }
            // A URL containing "mpd" is treated as a manifest request; for example a 404 on such a
            // URL gives 5132, while a non-response-code HTTP error keeps status -1 and gives 5130,
            // or 5114 for other URLs.
            if (url != null && url.contains("mpd")) {
               if (statusCode >= 400 && statusCode < 500) {
                  errorCode = 5132;
               } else {
                  errorCode = (statusCode >= 500 && statusCode < 600) ? 5133 : 5130;
               }
            } else {
               if (statusCode >= 400 && statusCode < 500) {
                  errorCode = 5112;
               } else {
                  errorCode = (statusCode >= 500 && statusCode < 600) ? 5113 : 5114;
               }
            }
         } else if (exc instanceof ParserException) {
            errorCode = 6130;
         } else if (this.session.videoParams.isLive && !this.session.forceLocal) {
            errorCode = 5161;
            if (exc instanceof FileDataSource.FileDataSourceException) {
               boolean fileMissing = false;
               for (Throwable th = exc; th != null; th = th.getCause()) {
                  if (th instanceof FileNotFoundException) {
                     fileMissing = true;
                     break;
                  }
               }
               if (!fileMissing) {
                  errorCode = 5160;
               }
            } else if (!"PlaceholderDataSource cannot be opened".equals(exc.getMessage())) {
               errorCode = 5160;
            }
         } else {
            errorCode = 5110;
         }
      } else if (type == 1) {
         Assertions.checkState(type == 1);
         Throwable cause2 = playbackException.getCause();
         cause2.getClass();
         exc = (Exception) cause2;
         if (exc instanceof DrmSession.DrmSessionException) {
            Pair<Integer, String> pair2 = getErrorCodePair((DrmSession.DrmSessionException) exc);
            errorCode = pair2.first;
            message = pair2.second;
         } else if (exc instanceof MediaCodec.CryptoException) {
            int cryptoErrorCode = ((MediaCodec.CryptoException) exc).getErrorCode();
            if (cryptoErrorCode != 1) {
               // MediaCodec crypto error codes 1 through 5 map to 6190 through 6194, so code 3
               // gives 6192; any other code gives 6196.
               errorCode = cryptoErrorCode != 2 ? cryptoErrorCode != 3 ? cryptoErrorCode != 4 ? cryptoErrorCode != 5 ? 6196 : 6194 : 6193 : 6192 : 6191;
            } else {
               errorCode = 6190;
            }
         } else {
            errorCode = exc instanceof MediaCodecRenderer.DecoderInitializationException ? 6122 : 6120;
         }
      } else {
         Assertions.checkState(type == 2);
         Throwable cause3 = playbackException.getCause();
         cause3.getClass();
         RuntimeException runtimeException = (RuntimeException) cause3;
         exc = runtimeException;
         // Unexpected errors are split by isSurfaceError into 6121 or 6101.
         errorCode = isSurfaceError(runtimeException) ? 6121 : 6101;
      }
      ErrorInfo errorInfo = new ErrorInfo(typeName, statusCode, url, Log.getStackTraceString(exc));
      errorInfo.toString();
      Log.getStackTraceString(playbackException);
      char[] hexDigits = AegisUtils.HEX_DIGITS;
      // No fixed code here equals 2036 or 2039, so these only arrive through a
      // KeyRequestException's own positive code; they clear the stored project number and the
      // cached token provider.
      if (errorCode == 2036 || errorCode == 2039) {
         IntegrityConfig.getInstance().getClass();
         IntegrityConfig.projectNumber = null;
         IntegrityProviderCache.getInstance(this.context).tokenProvider = null;
      }
      // A message supplied by getErrorCodePair wins; otherwise it is looked up by code.
      String errorMessage = message == null ? ErrorMessages.getErrorMessage(errorCode) : message;
      return new LoadError(errorCode, errorMessage, errorInfo);
   }

   @Override
   public final PlayerOption getConfig() {
      return this.config;
   }

   /**
    * Fills the source fields in order and then signals the handler. Every failure sends what 1
    * with a LoadError (3100 for metadata, 4101 for URL or key data) and returns before what 2
    * is sent.
    */
   @Override
   public final void onSessionReady(AnimationHelper.SessionState sessionState) {
      String licenseUrl;
      try {
         // parseManifestInfo sets contentKey, contentUrl and resumeSeconds; a non-numeric duration
         // throws NumberFormatException, which is reported as 3100 like a JSON error.
         parseManifestInfo(sessionState.metadata);
         MetaParser metaParser = new MetaParser(sessionState.metadata);
         try {
            // tracks is emptied on every call, so captions never pile up across sessions; a
            // caption parse failure leaves it empty or partly filled but does not abort.
            this.tracks.clear();
            if (!sessionState.videoParams.isLive || sessionState.forceLocal) {
               metaParser.parseCaptions(this.tracks);
            }
         } catch (Exception exception) {
            Log.getStackTraceString(exception);
            char[] cArr = AegisUtils.HEX_DIGITS;
         }
         if (!sessionState.videoParams.isLive || sessionState.forceLocal) {
            // The DASH manifest URL comes from the metadata only for non-isLive or forceLocal
            // sessions; the other path takes it from extraJson below.
            this.manifest = metaParser.json.getJSONObject("dash").getString("manifest");
         }
         licenseUrl = metaParser.getWidevineLicenseServer();
      } catch (JSONException | NumberFormatException exc) {
         Log.getStackTraceString(exc);
         char[] cArr2 = AegisUtils.HEX_DIGITS;
         String message2 = ErrorMessages.getErrorMessage(3100);
         this.handler.obtainMessage(1, new LoadError(3100, message2, new ErrorInfo(exc.getClass().getSimpleName(), -1, null, exc.getMessage()))).sendToTarget();
         return;
      }
      // By precedence this reads (!isLive && !noExtManifest) || forceLocal, mirroring the source
      // choice in createMediaSource.
      if (!sessionState.videoParams.isLive && !sessionState.noExtManifest || sessionState.forceLocal) {
         try {
            this.mediaId = AegisUtils.decodeVideoId(sessionState.videoParams.courseName);
            // The base URL is the license URL up to its "/wv" segment.
            int indexOf = licenseUrl.indexOf("/wv");
            if (indexOf < 0) {
               throw new IllegalArgumentException();
            }
            // For example a license URL "a/b/wv/c" gives the base "a/b"; a URL without "/wv"
            // throws and is reported as 4101.
            this.baseUrl = licenseUrl.substring(0, indexOf);
         } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException exc2) {
            Log.getStackTraceString(exc2);
            char[] cArr3 = AegisUtils.HEX_DIGITS;
            String message3 = ErrorMessages.getErrorMessage(4101);
            this.handler.obtainMessage(1, new LoadError(4101, message3, new ErrorInfo(exc2.getClass().getSimpleName(), -1, null, exc2.getMessage()))).sendToTarget();
            return;
         }
      } else {
         // isLive or noExtManifest without forceLocal: the full license URL is kept unless
         // noExtManifest is set, in which case it is cut before "/wv".
         try {
            this.mediaId = sessionState.videoParams.thumbnailUrl;
            if (sessionState.noExtManifest) {
               int indexOf2 = licenseUrl.indexOf("/wv");
               if (indexOf2 < 0) {
                  throw new IllegalArgumentException();
               }
               licenseUrl = licenseUrl.substring(0, indexOf2);
            }
            this.baseUrl = licenseUrl;
            this.manifest = sessionState.noExtManifest ? "" : new JSONObject(sessionState.extraJson).getString("ext_manf");
            androidx.media3.exoplayer.offline.Download download = sessionState.downloadItem;
            if (download != null) {
               this.drmInfo = download.request;
            }
            if (!sessionState.noExtManifest) {
               // Base64 flags 0 is DEFAULT; malformed input throws IllegalArgumentException, which
               // the catch below reports as 4101.
               this.offlineKey = Base64.decode(new JSONObject(sessionState.extraJson).getString("ext_k"), 0);
            }
         } catch (JSONException | IllegalArgumentException | NullPointerException exc3) {
            Log.getStackTraceString(exc3);
            char[] cArr4 = AegisUtils.HEX_DIGITS;
            String message4 = ErrorMessages.getErrorMessage(4101);
            this.handler.obtainMessage(1, new LoadError(4101, message4, new ErrorInfo(exc3.getClass().getSimpleName(), -1, null, exc3.getMessage()))).sendToTarget();
            return;
         }
      }
      char[] cArr5 = AegisUtils.HEX_DIGITS;
      // Media type is 2 on the isLive path without forceLocal and 1 otherwise.
      int mediaType = sessionState.videoParams.isLive && !sessionState.forceLocal ? 2 : 1;
      this.playbackInfo = new player.model.MediaSource(mediaType, this.resumeSeconds, this.mediaId, this.contentKey, this.contentUrl);
      if (CookieHandler.getDefault() == null) {
         CookieHandler.setDefault(cookieManager);
      }
      try {
         MetaParser optionParser = new MetaParser(sessionState.metadata);
         androidx.media3.exoplayer.offline.Download download = sessionState.downloadItem;
         // Without a download the option parser receives an empty string.
         String downloadData = download != null ? DownloadStatus.readScrubPath(download) : "";
         this.config = optionParser.parseVideo(sessionState.videoParams.extras, downloadData);
      } catch (Exception exception) {
         Log.getStackTraceString(exception);
         char[] cArr6 = AegisUtils.HEX_DIGITS;
         // An option parse failure falls back to a default PlayerOption instead of failing the
         // session.
         this.config = new PlayerOption();
      }
      // Sent only after every field above is set, so the handler's next step sees a complete
      // state.
      this.handler.obtainMessage(2).sendToTarget();
   }

   /**
    * Reads title, optional description ("NA" when absent) and duration from the metadata JSON;
    * duration is a string of seconds stored as milliseconds, so "120" gives 120000. A missing
    * title or duration throws JSONException.
    */
   public final void parseManifestInfo(String str) throws JSONException {
      JSONObject jSONObject = new JSONObject(str);
      this.contentKey = jSONObject.getString("title");
      this.contentUrl = jSONObject.has("description") ? jSONObject.getString("description") : "NA";
      this.resumeSeconds = Integer.parseInt(jSONObject.getString("duration")) * 1000;
   }
}

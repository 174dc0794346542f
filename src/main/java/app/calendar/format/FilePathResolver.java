/*
 * Turns a Uri into a local file path: getPathFromUri picks a branch by document authority, then by
 * content or file scheme. Depending on the branch and API level, it either copies the content into
 * the app cache with copyToCache, builds a path from the document id, or reads the "_data" column
 * through queryDataPath. Photo provider URIs are unwrapped and resolved by a recursive call.
 * Cursors and streams are closed on every exit, and when no branch yields a path the result is
 * null.
 */
package app.calendar.format;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class FilePathResolver {

    // resolves a document, content or file URI to a local file path,
    // copying the content into the cache dir where no direct path is available
    public static String getPathFromUri(final Context context, final Uri uri) {
        // Stays null unless a branch returns, so a document URI with an unrecognised authority, or
        // any scheme other than content or file, yields null.
        String path = null;

        uri.getAuthority();
        uri.getFragment();
        uri.getPort();
        uri.getQuery();
        uri.getScheme();
        uri.getHost();
        uri.getPathSegments().toString();
        // From API level Q (29) up, the external storage, downloads and generic content branches
        // copy the content into the cache instead of building a path.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if (currentapiVersion >= Build.VERSION_CODES.Q) {
                    return copyToCache(context, uri);
                } else {
                    // A document id such as "primary:Download/a.txt" splits into type "primary"
                    // and endpoint "/Download/a.txt", which is appended to the external storage
                    // directory.
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    final String endpoint = "/" + split[1];
                    String filePath;
                    if ("primary".equalsIgnoreCase(type)) {
                        filePath = Environment.getExternalStorageDirectory() + endpoint;
                        if (new File(filePath).exists()) {
                            return filePath;
                        }

                    }
                    // Non-primary volumes, or a primary path that does not exist, are tried under
                    // the directory named by the SECONDARY_STORAGE environment variable.
                    filePath = System.getenv("SECONDARY_STORAGE") + endpoint;
                    if (new File(filePath).exists()) {
                        return filePath;

                    }
                    // last resort, returned whether it exists or not
                    filePath = System.getenv("EXTERNAL_STORAGE") + endpoint;
                    return filePath;
                }
            }

            // DownloadsProvider
            else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {

                if (currentapiVersion >= Build.VERSION_CODES.Q) {
                    return copyToCache(context, uri);

                } else {
                    // Before Q, the display name is looked up and placed in the Download folder
                    // under external storage; that path is returned without checking that it
                    // exists.
                    Cursor cursor = null;
                    try {
                        cursor = context.getContentResolver().query(
                                uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                                null, null, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            final String fileName = cursor.getString(0);
                            String endPoint = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                            if (!TextUtils.isEmpty(endPoint)) {
                                return endPoint;
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    final String id = DocumentsContract.getDocumentId(uri);
                    try {
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                        return queryDataPath(context, contentUri, null, null);
                    } catch (final NumberFormatException e) {
                        // A non-numeric id carries a raw path, so
                        // "/document/raw:/storage/emulated/0/Download/a.pdf" becomes
                        // "/storage/emulated/0/Download/a.pdf".
                        return uri.getPath().replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                    }
                }
            }

            // MediaProvider
            else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // An id like "image:42" selects the images table and asks for the row with _id 42;
                // types other than image, video and audio leave contentUri null.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                String filePath = null;
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                filePath = queryDataPath(context, contentUri, "_id=?", new String[]{
                        split[1]
                });
                return filePath;

            }
            // CloudStorageProvider
            else if (isCloudStorageUri(uri)) {
                // Unlike the other document branches, this one copies on every API level.
                return copyToCache(context, uri);
            }

        }

        // MediaStore
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (currentapiVersion >= Build.VERSION_CODES.Q) {
                return copyToCache(context, uri);
            } else {
                // Google Photos carries the original content URI in its path
                final boolean isGooglePhotosUri1 = "com.google.android.apps.photos.content".equals(uri.getAuthority());
                final boolean isGooglePhotosUri2 = "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority());
                if (isGooglePhotosUri1 || isGooglePhotosUri2) {
                    String filePath = "";
                    for (String filePathSplit : uri.getPathSegments()) {
                        if (filePathSplit.startsWith("content://")) {
                            filePath = filePathSplit;
                            break;
                        }
                    }
                    if (filePath != "") {
                        return getPathFromUri(context, Uri.parse(filePath));
                    }
                    return null;
                }

                if (isCloudStorageUri(uri)) {
                    return copyToCache(context, uri);
                }

                // Any other content URI before Q is resolved through its _data column.
                return queryDataPath(context, uri, null, null);
            }
        }

        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already holds the path, so it is returned as is.
            return uri.getPath();
        }

        return path;
    }


    /**
     * True for the two cloud storage document authorities; both the document branch and the plain
     * content branch use it to choose copying over path lookup.
     */
    public static boolean isCloudStorageUri(Uri uri) {
        return "com.google.android.apps.docs.storage".equals(uri.getAuthority())
                || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority());
    }

    // reads the "_data" column of the first matching row; shows a toast if the query fails
    public static String queryDataPath(final Context context, final Uri uri, final String selection,
                                        final String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection,
                    selection, selectionArgs, null);
            // A null or empty cursor returns null without a toast; only an exception, such as
            // getColumnIndexOrThrow finding no _data column, shows the toast.
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                String filePath = cursor.getString(column_index);
                return filePath;
            }
        } catch (final Exception e) {
            Toast.makeText(context, "This file is not selectable. Please choose from other folder.", Toast.LENGTH_LONG).show();
            return null;
        } finally {
            // Runs on every exit, including the early returns above.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    // copies the content behind the URI into the cache dir and returns the copy's path, null on failure
    public static String copyToCache(final Context context, final Uri uri) {
        Cursor cursor = null;
        InputStream inputStream = null;
        FileOutputStream out = null;
        try {
            ContentResolver cr = context.getContentResolver();
            // A null cursor throws on the next line, and like any exception in this block ends
            // with null being returned.
            cursor = cr.query(uri, null, null, null, null);
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            cursor.moveToFirst();
            // only the last name segment, so the copy stays inside the cache dir
            String fileName = new File(cursor.getString(nameIndex)).getName();

            String fileSize = Long.toString(cursor.getLong(sizeIndex));
            // The copy is named after the display name, so two URIs with the same name write to
            // the same cache file and the later copy replaces the earlier one.
            File file_to = new File(context.getCacheDir(), fileName);
            inputStream = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file_to);
            // The buffer is available() capped at 10 MiB: 3000 available bytes give a 3000-byte
            // buffer, 50 MiB give 10485760 bytes.
            int bufferSize = Math.min(inputStream.available(), (1024 * 1024) * 10);
            if (bufferSize <= 0) {
                // available() may report 0; an empty buffer would never reach the end of the stream
                bufferSize = 8192;
            }
            byte[] buffer = new byte[bufferSize];
            int read = 0;
            // Only -1 marks the end of the stream, so every chunk, short ones included, is written
            // with its actual length.
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // On success everything is closed here; after a failure the finally block closes
            // whatever was opened, and closeQuietly swallows any exception from a second close.
            inputStream.close();
            out.close();
            cursor.close();
            return file_to.getPath();
        } catch (Exception err) {
            String exc_err = err.getMessage();
        } finally {
            closeQuietly(cursor);
            closeQuietly(inputStream);
            closeQuietly(out);
        }
        return null;
    }

    /**
     * Skips null and swallows any exception from close, so cleanup in a finally block cannot
     * replace the method's result.
     */
    private static void closeQuietly(final Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}

/*
 * Turns a file-picker Uri into a readable file path in up to three ways. A file Uri gives its path
 * directly, a document Uri has its document id decoded, and any other content Uri is read through
 * its _data column. Any path that turns out missing or unreadable falls back to copyToCache, which
 * streams the content into the cache directory.
 */
package com.calvoria.ess.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Resolves a Uri from the file picker to a path on the file system.
 */
public class FileHelper {

    /**
     * Returns the path of the file behind the Uri, or null when it cannot be resolved. Content with
     * no readable file behind it (the Downloads provider, most content providers) is copied into
     * the app's cache directory under its display name, and the copy's path is returned.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        // Schemes other than file and content give null, with no copy made.
        if (!"content".equalsIgnoreCase(uri.getScheme()))
            return null;

        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // For example, the id "primary:Download/a.pdf" splits into "primary" and
            // "Download/a.pdf", giving Download/a.pdf under external storage. Ids of other volumes
            // leave path null and end in a copy.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1)
                    path = Environment.getExternalStorageDirectory() + File.separator + split[1];
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Newer Downloads providers hand out "raw:/storage/..." ids.
                if (docId.startsWith("raw:"))
                    path = docId.substring(4);
            }
        } else {
            // A query that fails or finds no row gives null here, which leads to a copy.
            path = getDataColumn(context, uri);
        }

        // A path is returned only if this app can read the file; otherwise the content is copied.
        if (path != null && new File(path).canRead())
            return path;
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri) {
        // try-with-resources closes the cursor, and any exception from the query counts as no
        // path.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst())
                name = cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a display name the Uri's last segment names the copy; with neither, no copy is
        // made.
        if (name == null || name.isEmpty())
            name = uri.getLastPathSegment();
        if (name == null || name.isEmpty())
            return null;

        // getName keeps only the last part, so a name such as "a/b.pdf" becomes b.pdf in the cache
        // directory. A copy with the same name overwrites the earlier one.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null)
                return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
            // The path is returned only after the whole stream has been written; any I/O failure
            // gives null.
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

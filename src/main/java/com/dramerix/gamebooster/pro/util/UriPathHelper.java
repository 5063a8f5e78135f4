package com.dramerix.gamebooster.pro.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

public class UriPathHelper {

    /**
     * Returns the file path behind a picked URI: a file: URI's path, a primary external-storage
     * document under the storage root, or the _data column of another content URI; null when
     * there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                int index = cursor == null ? -1 : cursor.getColumnIndex("_data");
                if (index >= 0 && cursor.moveToFirst()) {
                    return cursor.getString(index);
                }
            }
        }
        return null;
    }
}

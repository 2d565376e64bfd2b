/*
 * Serves manual files read-only to the WebView. The URI path is taken as a filesystem path and
 * opened only if it resolves canonically inside the app's files directory. getType maps a few file
 * extensions to MIME types, and each query and write method throws UnsupportedOperationException.
 */
package com.philips.cl.di.picasso.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ProductManualContentProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public String getType(Uri uri) {
        // Suffixes are checked in order, with ".json" before ".js". Both .jpeg and .jpg give
        // image/jpg, and any other suffix gives null.
        File file = new File(uri.getPath());
        if (file.getAbsolutePath().endsWith(".html")) {
            return "text/html";
        } else if (file.getAbsolutePath().endsWith(".jpeg") || file.getAbsolutePath().endsWith(".jpg")) {
            return "image/jpg";
        } else if (file.getAbsolutePath().endsWith(".png")) {
            return "image/png";
        } else if (file.getAbsolutePath().endsWith(".json")) {
            return "application/json";
        } else if (file.getAbsolutePath().endsWith(".js")) {
            return "application/javascript";
        } else if (file.getAbsolutePath().endsWith(".mp4")) {
            return "video/mp4";
        } else {
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored; files always open read-only.
        return ParcelFileDescriptor.open(resolveInFilesDir(new File(uri.getPath())), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix check, so
     * "<files>/../other" is rejected. The appended separator also rejects sibling folders such as
     * "<files>2". If canonicalization fails, it throws FileNotFoundException naming the original
     * path.
     */
    private File resolveInFilesDir(File file) throws FileNotFoundException {
        String basePath;
        File target;
        try {
            basePath = getContext().getFilesDir().getCanonicalPath();
            target = file.getCanonicalFile();
        } catch (IOException e) {
            throw new FileNotFoundException(file.getPath());
        }
        if (!target.getPath().startsWith(basePath + File.separator)) {
            throw new FileNotFoundException(file.getPath());
        }
        return target;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }
}

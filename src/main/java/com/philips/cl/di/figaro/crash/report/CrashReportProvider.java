/*
 * Serves files by path, read-only, and only from this app's external cache directory; this is how
 * the crash log attachments are read. Every other provider operation does nothing and returns 0 or
 * null.
 */
package com.philips.cl.di.figaro.crash.report;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;

public class CrashReportProvider extends ContentProvider {

    public static final String AUTHORITY = "com.philips.crashreporting.filesprovider";

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        final URI fileuri = URI.create("file://" + uri.getPath());
        final File file = resolveInCacheDir(new File(fileuri));

        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Canonicalizing resolves .. and symbolic links before the prefix test. For example, with
     * cache /x/cache, a request for /x/cache/../secret becomes /x/secret and is refused with
     * FileNotFoundException.
     */
    private File resolveInCacheDir(File requested) throws FileNotFoundException {
        final File baseDir = getContext() != null ? getContext().getExternalCacheDir() : null;
        if (baseDir == null) {
            throw new FileNotFoundException(requested.getPath());
        }
        final File canonicalFile;
        final String basePath;
        try {
            canonicalFile = requested.getCanonicalFile();
            basePath = baseDir.getCanonicalPath();
        } catch (IOException e) {
            throw new FileNotFoundException(requested.getPath());
        }
        // Appending the separator also refuses the cache directory itself and siblings such as
        // /x/cache2.
        if (!canonicalFile.getPath().startsWith(basePath + File.separator)) {
            throw new FileNotFoundException(requested.getPath());
        }
        return canonicalFile;
    }


    @Override
    public int delete(Uri uri, String arg1, String[] arg2) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up; true reports that the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

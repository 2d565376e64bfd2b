/*
 * Copies a directory tree from one path to another on a background thread, as a loader whose
 * result reports whether the copy finished. The constructor reads both paths from its Bundle.
 * Starting the loader forces a new load that runs the recursive copyDirectory, and stopping or
 * resetting it cancels the load in flight.
 */
package com.philips.cl.di.picasso.activity;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This loader copies the contents of the "sourceFolder" path to the "destFolder" path in the background.
 */
public class BeardAssetCopyLoader extends AsyncTaskLoader<Object> {

    private String sourcePath;
    private String destinationPath;
    /**
     * A missing "sourceFolder" or "destFolder" key leaves its path null, and new File(null) in
     * loadInBackground then throws NullPointerException.
     */
    public BeardAssetCopyLoader(Context context, Bundle args) {
        super(context);
        this.sourcePath = args.getString("sourceFolder");
        this.destinationPath  = args.getString("destFolder");
    }

    /**
     * Returns "success" when the whole tree is copied and null once any IOException stops it;
     * files already copied by then are left in place.
     */
    @Override
    public String loadInBackground() {

        File sourceLocation = new File(sourcePath);
        File targetLocation = new File( destinationPath);
        try {
            copyDirectory(sourceLocation, targetLocation);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return "success";
    }

    @Override
    public void deliverResult(Object data) {
        // Results that finish after the loader has stopped are dropped.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Object data) {
        super.onCanceled(data);
    }

    /**
     * Recurses over the source: each directory is recreated under the target, and each file is
     * streamed in 1024-byte chunks into its target path, replacing any existing file. A directory
     * that cannot be created aborts the copy with IOException.
     */
    public void copyDirectory(File sourceLocation , File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            for (int i=0; i<children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            File directory = targetLocation.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }

            InputStream in = new FileInputStream(sourceLocation);
            try {
                OutputStream out = new FileOutputStream(targetLocation);
                try {
                    // Copy the bits from input stream to output stream
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Ensure the loader is stopped
        onStopLoading();
    }
}

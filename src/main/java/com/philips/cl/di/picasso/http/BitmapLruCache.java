/*
 * Two-level image cache behind Volley's ImageLoader: an in-memory LruCache of Bitmaps measured in
 * kilobytes, backed by a DiskLruCache in a "thumbnails" directory. putBitmap stores the bitmap in
 * memory and writes a compressed copy to disk on a background AsyncTask. getBitmap answers from
 * memory only; on a miss it starts a background disk read that refills memory, so a later call for
 * the same url can hit. Memory entries are keyed by the raw url, disk entries by toDiskKey of it.
 */
package com.philips.cl.di.picasso.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;
import com.philips.cl.di.picasso.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BitmapLruCache extends LruCache<String, Bitmap> implements
		ImageLoader.ImageCache {

	public static final String TAG = "FigDiskCache";

	private DiskLruCache diskCache;

	/**
	 * PNG is lossless, so Bitmap.compress ignores the quality value below for this format.
	 */
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

	private int quality = 70;

	/**
	 * Buffer size in bytes, shared by the disk read and write streams.
	 */
	private static int bufferSize = 8 * 1024;

	public BitmapLruCache(Context context) {
		this(getDefaultCacheSize(), context);
	}

	public BitmapLruCache(int sizeInKiloBytes, Context context) {
		// The limit is in kilobytes because sizeOf reports each entry in kilobytes.
		super(sizeInKiloBytes);

		initDiskCache(context);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Bytes per row times rows, in whole kilobytes: a 100x100 ARGB_8888 bitmap has 400 row
		// bytes, 400 * 100 = 40000, / 1024 = 39. Integer division counts a bitmap under 1024 bytes
		// as 0.
		return (value.getRowBytes() * value.getHeight()) / 1024;
	}

	// Returns the memory cached bitmap; on a miss, loads it from disk in the background.
	@Override
	public Bitmap getBitmap(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
        
		Bitmap cachedBitmap = get(url);
		if (cachedBitmap == null) {
			DiskReadTask readTask = new DiskReadTask();
            // The disk result is not returned here; it only reaches memory when the task finishes.
            readTask.execute(url);
		}

		return cachedBitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		if (!TextUtils.isEmpty(url) && bitmap != null) {
			put(url, bitmap);
		    // The memory copy is stored first, so getBitmap can hit at once while the disk write
		    // is still running.
		    DiskWriteTask writeTask = new DiskWriteTask();
            writeTask.execute(new CacheEntry(url, bitmap));
		}
	}

	// Returns a cache size of one eighth of the maximum memory, in kilobytes
	private static int getDefaultCacheSize() {
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// For example, a 256 MB heap gives 262144 KB / 8 = 32768 KB.
		final int cacheSize = maxMemory / 8;

		return cacheSize;
	}

	// Create the disk cache using DiskLruCache.
	private void initDiskCache(Context context) {
		try {
			final File diskCacheDir = FileUtil.getDiskCacheDir(context, "thumbnails");
			// App version 1, one value per entry (so streams use index 0) and a 20 MB limit, 10 *
			// 1024 * 1024 * 2 = 20971520 bytes. If open throws, diskCache stays null.
			diskCache = DiskLruCache.open(diskCacheDir, 1, 1, 10 * 1024 * 1024 * 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private class DiskWriteTask extends AsyncTask<CacheEntry, Void, Void> {

        @Override
        protected Void doInBackground(CacheEntry... params) {
        	
            CacheEntry entry = params[0];
            String diskKey = toDiskKey(entry.key);

            saveToDisk(diskKey, entry.bitmap);

            return null;
        }
    }

	/**
	 * Pairs the url with its bitmap so the write task can take both as a single parameter.
	 */
	class CacheEntry {
		public Bitmap bitmap;
		public String key;

		public CacheEntry(String key, Bitmap bitmap) {
			this.bitmap = bitmap;
			this.key = key;
		}
	}

	private class DiskReadTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
        	
            String key = params[0];
            String diskKey = toDiskKey(key);

            Bitmap result = loadFromDisk(diskKey);

            if (result != null) {
                // Stored under the original url, not the disk key, because getBitmap looks up
                // memory by url.
                put(key, result);
            }

            return null;
        }
    }

	/**
	 * Returns null when there is no entry or when any exception occurs during lookup or decoding;
	 * the snapshot is always closed in finally.
	 */
	private Bitmap loadFromDisk(String key) {

		DiskLruCache.Snapshot snapshot = null;
		Bitmap result = null;

		try {
			snapshot = diskCache.get(key);
	       
			if (snapshot == null) {
				return null;
			}

			InputStream in = snapshot.getInputStream(0);

			if (in != null) {
				BufferedInputStream buffIn = new BufferedInputStream(in, bufferSize);
				result = BitmapFactory.decodeStream(buffIn);
			}
		} catch (IOException e) {
		} catch (Exception ex) {
		} finally {
			if (snapshot != null) {
				snapshot.close();
			}
		}

		return result;
	}

	private void saveToDisk(String key, Bitmap bitmap) {

		DiskLruCache.Editor editor = null;
	
		try {
			editor = diskCache.edit(key);
			
			// DiskLruCache.edit returns null while another edit of the same key is open, so this
			// write is then skipped.
			if (editor == null) {
				return;
			}

			// The entry is committed only when compress reports success; otherwise abort discards
			// the partly written value.
			if (writeBitmap(bitmap, editor)) {
				diskCache.flush();
				editor.commit();
			} else {
				editor.abort();
			}
		} catch (IOException e) {
			try {
				if (editor != null) {
					editor.abort();
				}
			} catch (IOException ignored) {
			}
		} catch (Exception ex) {
			try {
				if (editor != null) {
					editor.abort();
				}
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Returns compress's result; the stream is closed in finally even if compress throws.
	 */
	private boolean writeBitmap(Bitmap bitmap, DiskLruCache.Editor editor) throws IOException {
		OutputStream out = null;

		try {
			out = new BufferedOutputStream(editor.newOutputStream(0), bufferSize);
			return bitmap.compress(compressFormat, quality, out);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Returns the lowercase hex MD5 of the whole key, so each distinct key has its own disk entry.
	 * If MD5 is unavailable, lowercases the url, maps every char outside a-z, 0-9, '_' and '-' to
	 * '_', and keeps the last 60 chars, e.g. an 80-char url keeps chars 20 to 79.
	 */
	private String toDiskKey(String key) {
		try {
			// Each of the 16 digest bytes becomes two hex digits, high nibble first, for 32
			// characters: byte 0x3c gives "3c", and byte -1 masks to 0xf twice, giving "ff".
			byte[] hash = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}

		String lowerCaseKey = key.toLowerCase();
		String diskKey = (lowerCaseKey.replaceAll("[^a-z0-9_-]", "_"));

		int start = lowerCaseKey.length() - 60;
		if (start < 0) {
			start = 0;
		}
		diskKey = diskKey.substring(start);

		return diskKey;
	}

}

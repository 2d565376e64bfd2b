/*
 * Copies <contentName>.zip from the public Downloads directory into the app's private files
 * directory, extracts it into a folder named after the content, deletes the copied archive and
 * returns the folder path. For example, contentName "guide" reads Downloads/guide.zip and returns
 * <filesDir>/guide. Any IOException from copying or extracting gives null. Start forces a load,
 * stop and reset cancel it, and results are delivered only while started.
 */
package com.philips.cl.di.picasso.loaders;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.AsyncTaskLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractLoader extends AsyncTaskLoader<String> {

	private String contentName = null;

	public ZipExtractLoader(Context context, Bundle bundle) {
		super(context);

		contentName = bundle.getString("contentname");
	}

	@Override
	public String loadInBackground() {
		String zipFileName = contentName + ".zip";
		File source = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
						+ File.separator + zipFileName);
		File destination = new File(getContext().getFilesDir().getAbsolutePath()
				+ File.separator + zipFileName);
		String unzipLocation = getContext().getFilesDir().getAbsolutePath()
				+ File.separator + contentName;
		try {
			copyFile(source, destination);
			// A failed copy or extraction gives null, so a partial extraction is not reported as
			// the manual.
			unzipfile(destination.getAbsolutePath(), unzipLocation);
			// The return value is not checked, so a leftover copy does not change the result.
			destination.delete();
			return unzipLocation;
		} catch (IOException e) {
			return null;
		}
	}

	// Copies the source file to the destination through file channels
	public void copyFile(File source, File destination) throws IOException {
		FileChannel in = new FileInputStream(source).getChannel();
		FileChannel out = new FileOutputStream(destination).getChannel();
		try {
			in.transferTo(0, in.size(), out);
		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}
	}

	/**
	 * Reads entries one after another from the archive at _zipFile and writes each under
	 * _targetLocation; errors are logged and rethrown so the loader returns null.
	 */
	@SuppressWarnings("resource")
	public void unzipfile(String _zipFile, String _targetLocation) throws IOException {

		FileInputStream fis = null;
		BufferedOutputStream bufferOutStream = null;
		ZipEntry zEntry = null;
		try {
			fis = new FileInputStream(_zipFile);
			BufferedInputStream bufferInStream = new BufferedInputStream(fis);
			ZipInputStream zipIs = new ZipInputStream(bufferInStream);

			// create target location folder so if not exists
			File unzipLocation = new File(_targetLocation);
			// mkdir creates only the last level, so the parent of the target must already exist,
			// as the files directory does here.
			if (!unzipLocation.exists())
				unzipLocation.mkdir();

			// The trailing separator keeps a sibling such as <filesDir>/guide2 from passing the
			// prefix check for <filesDir>/guide; an entry "../x" resolves to <filesDir>/x and is
			// skipped.
			String targetPath = unzipLocation.getCanonicalPath() + File.separator;
			while ((zEntry = zipIs.getNextEntry()) != null) {

				String zipEntryName = zEntry.getName();
				File outputFile = new File(_targetLocation + "/" + zipEntryName);

				// skip entries that would end up outside the target folder
				if (!outputFile.getCanonicalPath().startsWith(targetPath)) {
					continue;
				}

				// Files or folders already present are left untouched, so extracting over an
				// earlier folder keeps the old file contents.
				if (!outputFile.exists()) {
					// Directory entries create folders, and a file entry also creates its parent
					// folders, since an archive need not list them separately.
					if (zEntry.isDirectory()) {
						outputFile.mkdirs();
					} else {
						outputFile.getParentFile().mkdirs();

						byte[] buffer = new byte[4096];
						int len;
						FileOutputStream fileOutputStream = new FileOutputStream(
								outputFile);
						bufferOutStream = new BufferedOutputStream(
								fileOutputStream, buffer.length);
						// read returns -1 at the end of the current entry, so this loop writes
						// only that entry's bytes, at most 4096 per pass.
						while ((len = zipIs.read(buffer, 0, buffer.length)) != -1) {
							bufferOutStream.write(buffer, 0, len);
						}
						bufferOutStream.flush();
						bufferOutStream.close();
						fileOutputStream.close();
					}
				}
			}
			zipIs.close();
			fis.close();
			bufferInStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closes streams that may still be open after a failure; errors from closing are
			// ignored so the original exception still propagates.
			try {
				if (bufferOutStream != null)
					bufferOutStream.close();
				if (fis != null)
					fis.close();
			} catch (Exception e) {
			}
		}

	}

	@Override
	public void deliverResult(String data) {
		// A result that arrives after the loader was stopped is dropped.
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
	public void onCanceled(String data) {
		super.onCanceled(data);
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
	}

}

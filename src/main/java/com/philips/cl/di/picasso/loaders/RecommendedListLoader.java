/*
 * Saves or restores the stack held by the RecommendedStack singleton through Java serialization to
 * recommendedListFile.ser in the app cache directory, on a loader background thread. The Bundle
 * int "recommendedOperation" picks the work: 1 writes the current stack, 2 reads the file and
 * replaces the singleton's stack with it. The result is Boolean true when a non-null stack was
 * handled and false otherwise, including any other operation value or a thrown exception. Start,
 * stop and reset handling match the other loaders: start forces a load, stop cancels it.
 */
package com.philips.cl.di.picasso.loaders;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.philips.cl.di.picasso.utils.RecommendedStack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Stack;

public class RecommendedListLoader extends AsyncTaskLoader<Object>{
	
	/**
	 * Stays 0 when no Bundle is given, which matches neither branch, so the load returns false.
	 */
	private int operation = 0;

	public RecommendedListLoader(Context context, Bundle bundle) {
		super(context);
		if(bundle != null){
			operation = bundle.getInt("recommendedOperation");
		}
	}

	@Override
	public Object loadInBackground() {
		try {
			// 1 saves the recommended stack, 2 restores it
			if(operation == 1){
				Stack<Object> stack = RecommendedStack.getInstance().getRecommendedItemStack();
				if(stack != null){
					saveObject(stack,"recommendedListFile");
					return true;
				}
			}else if(operation == 2){
				// If the file holds something other than a Stack, the cast throws and the catch
				// below returns false.
				Stack<Object> stack = (Stack<Object>) getObject("recommendedListFile");
				if(stack != null){
					RecommendedStack.getInstance().setRecommendedItemStack(stack);
					return true;
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		}
		return false;
	}

	@Override
	public void deliverResult(Object data) {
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

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
	}
	
	/**
	 * Writes one object to <cacheDir>/<fileName>.ser; errors are logged, not thrown, so callers
	 * get no failure signal.
	 */
	public void saveObject(Object object, String fileName) {
		ObjectOutputStream requestSettings = null;
		FileOutputStream fileOutputStream = null;
		try {
			File dir = getContext().getCacheDir();
			File file = new File(dir, fileName + ".ser");
			if (file.exists()) {
				dir.delete();
			}
			// Opening the stream truncates any existing file, so each save replaces the previous
			// contents.
			fileOutputStream = new FileOutputStream(file);
			requestSettings = new ObjectOutputStream(fileOutputStream);
			requestSettings.writeObject(object);
			requestSettings.flush();
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			// The object stream was already flushed, so its bytes reached the file before the file
			// stream is closed here.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			if (requestSettings != null) {
				try {
					requestSettings.close();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Reads one serialized object from <cacheDir>/<fileName>.ser, returning null when the file is
	 * missing or cannot be read.
	 */
	public Object getObject(String fileName){
		ObjectInputStream readSettings = null;
		FileInputStream fileInputStream = null;
		Object object = null;
		try {
			File dir = getContext().getCacheDir();
			File file = new File(dir, fileName + ".ser");
			// No saved file means operation 2 returns false and the singleton's stack stays
			// unchanged.
			if (file.exists() == false) {
				return null;
			}
			fileInputStream = new FileInputStream(file);
			readSettings = new ObjectInputStream(fileInputStream);
			object = readSettings.readObject();
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			if (readSettings != null) {
				try {
					readSettings.close();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
		return object;
	}
}

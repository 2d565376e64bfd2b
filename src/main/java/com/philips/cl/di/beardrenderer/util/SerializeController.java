package com.philips.cl.di.beardrenderer.util;

import com.philips.cl.di.beardrenderer.model.LandMarkInfo;
import com.philips.cl.di.beardrenderer.model.LightMap;
import com.philips.cl.di.beardrenderer.model.Photo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SerializeController {

	/**
	 * 
	 * This static method serializes Photo Object.
	 * 
	 * @param filePath
	 * @param photo
	 * @return boolean
	 * @throws IOException
	 */
	public static boolean serializeFLDdata(String filePath, Photo photo) throws IOException {

		// Creates the file or overwrites an existing one. It always returns true when it returns;
		// any failure surfaces as an IOException.
		final File file = new File(filePath);
		final FileOutputStream fileOutputStream = new FileOutputStream(file);
		try {
			final ObjectOutputStream objectOutputStream = new ObjectOutputStream(
					fileOutputStream);
			objectOutputStream.writeObject(photo);
			objectOutputStream.close();
		} finally {
			fileOutputStream.close();
		}
		return true;
	}

	/**
	 * 
	 * This static method serializes LightMap Object.
	 * 
	 * @param filePath
	 * @param lightMap
	 * @return boolean
	 * @throws IOException
	 */
	public static boolean serializeLightMapdata(String filePath,LightMap lightMap) throws IOException {

		// Same file behaviour as serializeFLDdata: the file is overwritten, and success is always
		// true.
		final File file = new File(filePath);
		final FileOutputStream fileOutputStream = new FileOutputStream(file);
		try {
			final ObjectOutputStream objectOutputStream = new ObjectOutputStream(
					fileOutputStream);
			objectOutputStream.writeObject(lightMap);
			objectOutputStream.close();
		} finally {
			fileOutputStream.close();
		}
		return true;
	}
	
	/**
	 * 
	 * This static method serializes LandMarkInfo Object.
	 * 
	 * @param filePath
	 * @param landMarkInfo
	 * @return boolean
	 * @throws IOException
	 */
	public static boolean serializeOriginalLandmarks(String filePath, LandMarkInfo landMarkInfo) throws IOException {

		// Same file behaviour as serializeFLDdata: the file is overwritten, and success is always
		// true.
		final File file = new File(filePath);
		final FileOutputStream fileOutputStream = new FileOutputStream(file);
		try {
			final ObjectOutputStream objectOutputStream = new ObjectOutputStream(
					fileOutputStream);
			objectOutputStream.writeObject(landMarkInfo);
			objectOutputStream.close();
		} finally {
			fileOutputStream.close();
		}
		return true;
	}


	/**
	 * 
	 * This static method deserializes Photo Object.
	 * 
	 * @param filePath
	 * @return photo
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	public static Photo deserialiseFLDdata(String filePath)
			throws ClassNotFoundException, IOException {
		ObjectInputStream ois = null;
		Photo data = null;
		FileInputStream fileInputStream = null;

		try {
			final File file = new File(filePath);
			fileInputStream = new FileInputStream(file);
			ois = new ObjectInputStream(fileInputStream);
			// If the file holds an object of another type, this cast throws ClassCastException.
			// That exception is unchecked and not declared.
			data = (Photo) ois.readObject();

		} catch (ClassNotFoundException e) {
			// Each catch only rethrows, so callers see the original exception type unchanged.
			throw e;
		} catch (StreamCorruptedException e) {
			throw e;
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} finally {
			// ois stays null when opening the streams fails; then only the file stream, if
			// opened, is closed.
			if (ois != null) {
				ois.close();
			} else if (fileInputStream != null) {
				fileInputStream.close();
			}
		}
		// This is null only when the stored object itself was null.
		return data;
	}
	
	/**
	 * 
	 * This static method deserializes LandMarkInfo Object.
	 * 
	 * @param filePath
	 * @return LandMarkInfo
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	public static LandMarkInfo deserialiseOriginalLandmarks(String filePath)
			throws ClassNotFoundException, IOException {
		ObjectInputStream ois = null;
		LandMarkInfo data = null;
		FileInputStream fileInputStream = null;

		try {
			final File file = new File(filePath);
			fileInputStream = new FileInputStream(file);
			ois = new ObjectInputStream(fileInputStream);
			// The cast throws ClassCastException when the file holds another type. The catches
			// below rethrow unchanged.
			data = (LandMarkInfo) ois.readObject();

		} catch (ClassNotFoundException e) {
			throw e;
		} catch (StreamCorruptedException e) {
			throw e;
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} finally {
			// The streams are closed on success and on failure, whichever of them was opened.
			if (ois != null) {
				ois.close();
			} else if (fileInputStream != null) {
				fileInputStream.close();
			}
		}
		return data;
	}
	
	/**
	 * 
	 * This static method deserializes LightMap Object.
	 * 
	 * @param filePath
	 * @return LightMap
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	public static LightMap deserialiseLightMap(String filePath)
			throws ClassNotFoundException, IOException {
		ObjectInputStream ois = null;
		LightMap data = null;
		FileInputStream fileInputStream = null;

		try {
			final File file = new File(filePath);
			fileInputStream = new FileInputStream(file);
			ois = new ObjectInputStream(fileInputStream);
			// The cast throws ClassCastException when the file holds another type. The catches
			// below rethrow unchanged.
			data = (LightMap) ois.readObject();

		} catch (ClassNotFoundException e) {
			throw e;
		} catch (StreamCorruptedException e) {
			throw e;
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} finally {
			// The streams are closed on success and on failure, whichever of them was opened.
			if (ois != null) {
				ois.close();
			} else if (fileInputStream != null) {
				fileInputStream.close();
			}
		}
		return data;
	}

}

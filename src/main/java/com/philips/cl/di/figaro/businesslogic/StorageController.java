/*
 * Saves a list of objects to a file under the app's internal files directory with Java
 * serialization, reads it back, and deletes it. Reads turn every failure into null, while writes
 * print and rethrow failures, so callers must handle both styles. All three operations are static;
 * the singleton holds no state.
 */
package com.philips.cl.di.figaro.businesslogic;

import android.content.Context;

import com.philips.cl.di.picasso.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

/**
 * StorageController is used to store the application related data into internal
 * storage to be used when required later.
 */

public class StorageController {

    /**
     * Created eagerly when the class loads.
     */
    private static StorageController instance = new StorageController();

    public static StorageController getInstance() {
        if (instance == null) {
            throw new NullPointerException();
        }
        return instance;
    }

    private StorageController() {

    }

    /**
     * Method used to read and deserialize application related data from
     * internal storage.
     *
     * @param context
     * @param path
     * @return fragments.
     */

    @SuppressWarnings({ "unchecked", "PMD.AvoidCatchingGenericException" })
    public static List<Object> deserializeData(Context context, String path) {
        File filesDir = context.getFilesDir();
        // The relative path is resolved against the private files directory, so write, read and
        // delete must use the same path.
        File child = new File(filesDir, path);
        ObjectInputStream input = null;
        FileInputStream fileInput = null;
        List<Object> fragments;
        try {
            fileInput = new FileInputStream(child);
            input = new ObjectInputStream(fileInput);
            // The cast is unchecked: a stored object that is not a list throws ClassCastException,
            // which the generic catch turns into null.
            fragments = (List<Object>) input.readObject();
            return fragments;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            return null;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the object stream also closes the file under it; if the object stream was
            // never built, as with a corrupt header, the file stream goes to FileUtil.close
            // instead.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                FileUtil.close(fileInput);
            }
        }
    }

    /**
     * Method used to serialize and store application related data into internal
     * storage.
     *
     * @param context
     * @param path
     * @return isDataStored.
     */
    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    public static boolean serializeData(Context context,
            List<Object> fragments, String path) throws Exception {

        File filesDir = context.getFilesDir();
        File child = new File(filesDir, path);
        ObjectOutputStream output = null;
        try {
            // FileOutputStream replaces any existing file at this path rather than appending.
            output = new ObjectOutputStream(new FileOutputStream(child));
            output.writeObject(fragments);
            // Only true is ever returned; every failure is printed and rethrown instead of giving
            // false.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (output != null) {
                output.close();
            }
        }

    }
    /**
     * Method used to delete stored data from internal storage.
     *
     * @param context
     * @param path
     */
    public static void flushSerializedData(Context context,
            String relativePath) {

        File filesDir = context.getFilesDir();
        File child = new File(filesDir, relativePath);
        // The result of delete is ignored, so a missing file or a failed delete passes silently.
        child.delete();
    }
}

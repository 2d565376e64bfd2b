/*
 * Checks a StorageController round trip under Robolectric with a plain Application. A list stored
 * under a key reads back equal. A second write under the same key replaces the list instead of
 * adding to it. After a flush, reading the key gives null.
 */
package com.philips.cl.di.figaro.businesslogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageControllerTest {

    @Test
    public void storedListIsReadBackReplacedAndFlushed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The list mixes a String and an Integer, so an equal read-back shows that each element
        // comes back with its own type.
        List<Object> favourites = new ArrayList<Object>(Arrays.asList("style-1", 42));
        StorageController.serializeData(context, favourites, "favorites");
        assertEquals(favourites, StorageController.deserializeData(context, "favorites"));

        StorageController.serializeData(context, new ArrayList<Object>(Arrays.asList("style-2")), "favorites");
        assertEquals(Arrays.asList("style-2"), StorageController.deserializeData(context, "favorites"));

        StorageController.flushSerializedData(context, "favorites");
        assertNull(StorageController.deserializeData(context, "favorites"));
    }
}

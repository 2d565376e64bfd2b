package com.philips.cl.di.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start, as Android would run it, with the stand-in server up: the launcher intent, the
 * permissions a person grants when asked, the first-run introduction and consent screens, then
 * the home screen and its slide menu.
 * Each screen reached is printed (its visible texts) and drawn to target/start/NN-Screen.png.
 * Run it with {@code mvn -B test -Dtest=AppStartTest}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsFromTheLauncherToTheHomeScreen() throws Exception {
        StandInServer.start();
        AppDriver driver = new AppDriver();
        SlidePannelActivity home = driver.startToHome();

        assertNotNull("home screen", home.getSupportFragmentManager().findFragmentByTag(ExploreScreenFragment.TAG));
        List<String> texts = driver.show(home);
        assertTrue(texts.toString(), texts.contains("Find the beard style that suits your face"));

        ListView menu = (ListView) home.findViewById(R.id.leftSlidingdrawer);
        home.findViewById(R.id.slidingDrawer).performClick();
        driver.settle();
        assertEquals(6, menu.getAdapter().getCount());
        assertTrue(driver.show(home).contains("Shaving tutorials"));
    }
}

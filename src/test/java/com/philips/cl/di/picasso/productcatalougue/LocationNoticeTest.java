package com.philips.cl.di.picasso.productcatalougue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.SlidePannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The catalogue's location notice is for a person whose phone is in another country than the UK
 * or the US, the countries of the app's own settings: in the UK it stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class LocationNoticeTest {

    @Test
    public void noNoticeWhereThePhoneIsInTheCountryOfTheSettings() throws Exception {
        StandInServer.start();
        AppDriver driver = new AppDriver();
        SlidePannelActivity home = driver.startToHome();
        shadowOf((TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("gb");
        CatalogueSteps.openCatalogue(driver, home);
        assertEquals(View.GONE, home.findViewById(R.id.rlLocationNotification).getVisibility());
    }
}

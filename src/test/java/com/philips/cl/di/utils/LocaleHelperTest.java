/*
 * Goes through each entry of supported_locale_list and checks that LocaleHelper.getLocale builds
 * the Locale of the entry's language and country parts. It also checks that setLocale applies that
 * locale both to the context it returns and to the passed context's resources.
 */
package com.philips.cl.di.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.philips.cl.di.figaro.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleHelperTest {

    @Test
    public void everySupportedLocaleEntryIsAppliedAsTheLocaleTheLocationScreenPicks() {
        Context context = RuntimeEnvironment.getApplication();
        for (String entry : context.getResources().getStringArray(R.array.supported_locale_list)) {
            // ChangeLocationFragment.changeLang builds the picked locale from the entry's two parts;
            // the start (SplashScreenActivity, attachBaseContext) rebuilds it from the stored entry.
            String[] parts = entry.split("_");
            Locale locale = LocaleHelper.getLocale(entry);
            // An entry such as "en_GB" splits into Locale("en", "GB"); the entry serves as the
            // failure message.
            assertEquals(entry, new Locale(parts[0], parts[1]), locale);

            Context localized = LocaleHelper.setLocale(context, locale);
            assertEquals(entry, locale, localized.getResources().getConfiguration().getLocales().get(0));
            // The passed context is checked too, so the locale must reach its resources, not only
            // the returned context.
            assertEquals(entry, locale, context.getResources().getConfiguration().getLocales().get(0));
        }
    }
}

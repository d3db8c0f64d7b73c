/*
 * Opens the settings screen from MainActivity for a chosen market and checks its fragments, links
 * and switches. openSettings starts the app with a country and clicks the settings button, and
 * page finds the view of the first fragment of a given class. The Nielsen tests use the SDK
 * through NielsenManager, and one of them swaps that SDK for a subclass by reflection. The
 * INFOnline test reads the stored choice back from the "myPrefs" shared preferences.
 */
package com.evtetec.dedisneychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.evtetec.dedisneychannel.analytics.nielsen.NielsenManager;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.fragments.CountryFragment;
import com.evtetec.dedisneychannel.view.fragments.InfonlineFragment;
import com.evtetec.dedisneychannel.view.fragments.NielsenFragment;
import com.evtetec.dedisneychannel.view.fragments.SettingsFragment;
import com.nielsen.app.sdk.AppSdk;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/**
 * Settings opened from the main screen: help links from the feed, the version label, and the entries
 * only the German market shows (imprint, Nielsen opt-out, INFOnline switch).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The app's singletons outlive a test: each test starts as a fresh install, with no country chosen. */
    @Before
    public void freshInstall() {
        AppConf.getInstance().reset();
    }

    private static MainActivity openSettings(String country) throws Exception {
        // The cast fails if the last activity reached is not MainActivity.
        List<Activity> shown = AppRunner.start(null, country, 6);
        MainActivity main = (MainActivity) shown.get(shown.size() - 1);
        main.findViewById(R.id.settingsButton).performClick();
        // Settles after the click so the fragment transaction has run before the caller looks up
        // the page.
        AppRunner.settle();
        return main;
    }

    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // The first fragment of the requested type wins. When none is shown, the AssertionError
        // names the type, so a failure says which page was missing.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    /** Settings show the feed's help links and open them, the version label and, for Germany, the measurement entries. */
    @Test
    public void germanSettingsShowFeedLinksVersionAndMeasurementEntries() throws Exception {
        MainActivity main = openSettings("de");
        View settings = page(main, SettingsFragment.class);
        assertEquals("Einstellungen", AppRunner.text(settings, R.id.screenTitle));
        assertEquals("http://localhost:8089/help/publisher.html", AppRunner.text(settings, R.id.publishedByUrlLabel));
        assertEquals("support@example.com", AppRunner.text(settings, R.id.costumerSupportEmailLabel));
        assertEquals("Version 1.0.1 (Stg - Debug)", AppRunner.text(settings, R.id.versionLabel));
        assertTrue(settings.findViewById(R.id.imprint).isShown());
        assertTrue(settings.findViewById(R.id.nielsenButton).isShown());
        assertTrue(settings.findViewById(R.id.infonlineButton).isShown());

        // The terms link starts an ACTION_VIEW intent. Robolectric records the intent instead of
        // opening a browser, so the test can read its data.
        settings.findViewById(R.id.tosButton).performClick();
        Intent browser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost:8089/help/terms.html", browser.getDataString());

        settings.findViewById(R.id.countryButton).performClick();
        AppRunner.settle();
        // The country page replaces the settings page rather than stacking on top of it.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.FRAGMENT_TAG));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(CountryFragment.FRAGMENT_TAG));
    }

    /** The Spanish market (Nielsen "off" in its feed) shows no imprint, Nielsen or INFOnline entry. */
    @Test
    public void spanishSettingsHideMeasurementEntries() throws Exception {
        View settings = page(openSettings("es"), SettingsFragment.class);
        assertEquals("Ajustes", AppRunner.text(settings, R.id.screenTitle));
        assertFalse(settings.findViewById(R.id.imprint).isShown());
        assertFalse(settings.findViewById(R.id.nielsenButton).isShown());
        assertFalse(settings.findViewById(R.id.infonlineButton).isShown());
    }

    /** The Nielsen entry opens the SDK's opt-out page in a web view; its choice goes to the SDK and its close link closes the page. */
    @Test
    public void nielsenOptOutPageHandsChoiceToSdk() throws Exception {
        MainActivity main = openSettings("de");
        page(main, SettingsFragment.class).findViewById(R.id.nielsenButton).performClick();
        AppRunner.settle();
        View nielsen = page(main, NielsenFragment.class);
        assertEquals("Über Nielsen", AppRunner.text(nielsen, R.id.screenTitle));

        // Tapping the link shows the web view and loads the opt-out URL that the SDK itself
        // reports.
        nielsen.findViewById(R.id.nielsenUrl).performClick();
        WebView web = nielsen.findViewById(R.id.nielsenWebview);
        assertTrue(web.isShown());
        ShadowWebView shadowWeb = Shadows.shadowOf(web);
        assertEquals(NielsenManager.getInstance().provideAppSDK().userOptOutURLString(), shadowWeb.getLastLoadedUrl());

        // Returning true means the client handles the SDK's custom-scheme URL itself instead of
        // loading it, and the SDK then reports the user as opted out.
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "nielsenappsdk://1"));
        assertTrue(NielsenManager.getInstance().provideAppSDK().getOptOutStatus());

        // back first hides the web view, then the page
        main.onBackPressed();
        AppRunner.settle();
        // The web view is hidden while NielsenFragment stays, so tapping the link again opens the
        // web view once more.
        assertFalse(web.isShown());
        nielsen.findViewById(R.id.nielsenUrl).performClick();
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "nielsen://close");
        AppRunner.settle();
        // The close link removes the whole Nielsen page.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(NielsenFragment.FRAGMENT_TAG));
    }

    /** An SDK not ready yet gives no opt-out URL at first: the page loads the URL it gives on a later try. */
    @Test
    public void nielsenOptOutPageWaitsForSdkUrl() throws Exception {
        MainActivity main = openSettings("de");
        AppSdk notReadyAtFirst = new AppSdk(main, new JSONObject(), null) {
            private int calls;

            @Override
            public String userOptOutURLString() {
                // The counter belongs to this instance, so only the very first call returns an
                // empty URL and every later call returns the real one.
                return calls++ == 0 ? "" : super.userOptOutURLString();
            }
        };
        // Reflection replaces the private appSdk field of the NielsenManager singleton, so the
        // page asks this instance for its URL.
        Field sdk = NielsenManager.class.getDeclaredField("appSdk");
        sdk.setAccessible(true);
        sdk.set(NielsenManager.getInstance(), notReadyAtFirst);

        page(main, SettingsFragment.class).findViewById(R.id.nielsenButton).performClick();
        AppRunner.settle();
        View nielsen = page(main, NielsenFragment.class);
        nielsen.findViewById(R.id.nielsenUrl).performClick();
        // Sleeps in real time before settling, so a later try after the empty first answer has
        // time to run.
        Thread.sleep(1500);
        AppRunner.settle();
        WebView web = nielsen.findViewById(R.id.nielsenWebview);
        // This call is not the first, so it returns the real URL, which must match what the web
        // view loaded.
        assertEquals(notReadyAtFirst.userOptOutURLString(), Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** The INFOnline switch stores the choice in infonline_state and shows the stored choice when opened again. */
    @Test
    public void infonlineSwitchStoresChoice() throws Exception {
        MainActivity main = openSettings("de");
        page(main, SettingsFragment.class).findViewById(R.id.infonlineButton).performClick();
        AppRunner.settle();
        View infonline = page(main, InfonlineFragment.class);
        CompoundButton optOut = infonline.findViewById(R.id.optOutSwitch);
        // On a fresh install the opt-out switch starts unchecked.
        assertFalse(optOut.isChecked());

        // Tapping the text rather than the switch must still flip the switch.
        infonline.findViewById(R.id.optOutText).performClick();
        assertTrue(optOut.isChecked());
        // Passing true as the default means a false result proves a value was actually written.
        assertFalse(main.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("infonline_state", true));

        // The settings button is pressed twice to leave the INFOnline page and reach settings
        // again, so the check below reads the switch after the page is opened anew.
        main.findViewById(R.id.settingsButton).performClick();
        AppRunner.settle();
        main.findViewById(R.id.settingsButton).performClick();
        AppRunner.settle();
        page(main, SettingsFragment.class).findViewById(R.id.infonlineButton).performClick();
        AppRunner.settle();
        assertTrue(((CompoundButton) page(main, InfonlineFragment.class).findViewById(R.id.optOutSwitch)).isChecked());
    }
}

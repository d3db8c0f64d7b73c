/*
 * Follows the app's start from SplashActivity to MainActivity against the stub feed server, then
 * checks what the feed stored, the network error screen and the country switch. Before each test
 * the app's singletons and the database are cleared by reflection and the server is restarted, so
 * each test runs like a new process. awaitStarted settles repeatedly until an activity has
 * recorded a start intent, and the test then builds the next activity from that intent. shownError
 * likewise polls until the error fragment appears.
 */
package com.evtetec.dedisneychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.evtetec.dedisneychannel.model.ContentManager;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.config.Configs;
import com.evtetec.dedisneychannel.model.room.AppDatabase;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.SplashActivity;
import com.evtetec.dedisneychannel.view.enums.ContentType;
import com.evtetec.dedisneychannel.view.fragments.ApiErrorFragment;
import com.evtetec.dedisneychannel.view.fragments.CountryFragment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.api.ApiServer;

/** The start from the launcher to MainActivity, the feed error screen, the country choice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each test starts like a new process: the app's singletons drop what an earlier test left them. */
    @Before
    public void newProcess() throws Exception {
        // The database is closed before its static field is cleared, so the next access opens a
        // new instance and the old connection is not left open.
        Field database = AppDatabase.class.getDeclaredField("INSTANCE");
        database.setAccessible(true);
        if (database.get(null) != null) ((AppDatabase) database.get(null)).close();
        clear(database);
        // Clearing both AppConf fields, not just the instance, makes the next access read
        // preferences again.
        clear(AppConf.class.getDeclaredField("instance"));
        clear(AppConf.class.getDeclaredField("sharedPreferences"));
        clear(Configs.class.getDeclaredField("instance"));
        clear(ContentManager.class.getDeclaredField("instance"));
        // Some tests stop the server, so it is restarted here with the default data.
        ApiServer.start(8089, new File("stubs/api/data"));
    }

    private static void clear(Field field) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void startStoresFeedAndOpensMain() throws IOException {
        // With no link and no country, the first activity shown is the splash screen.
        Activity splash = AppRunner.start(null, null, 0).get(0);

        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        assertTrue(showNames().containsAll(Arrays.asList("Show Eins", "Show Zwei", "Show Drei")));
        // The stub feed holds six videos and six photos for this market.
        assertEquals(6, DatabaseManager.getContentItemsByType(ContentType.VIDEO).blockingFirst().size());
        assertEquals(6, DatabaseManager.getContentItemsByType(ContentType.PHOTO).blockingFirst().size());
        // the EPG is stored when both days load; only today's items are kept
        DateTime now = DateTime.now();
        // The check covers the span from midnight today to midnight tomorrow.
        assertFalse(DatabaseManager.getEpgItemsForDate(now.withTimeAtStartOfDay(), now.plusDays(1).withTimeAtStartOfDay())
                .blockingFirst().isEmpty());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void feedDownShowsNetworkErrorWhoseRefreshLoadsAgain() throws IOException {
        // With the server stopped, the feed request fails and the splash screen must show the
        // network error.
        ApiServer.stop(8089);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("NETWORK", shownError(splash));
        // nothing is stored yet: the bundled texts show, not their names
        assertEquals("Oops", AppRunner.text(splash.getWindow().getDecorView(), R.id.screenTitle));
        // The message view's id comes from the R class of the com.melrenix.swrvemanager package,
        // not from the app's own R.
        assertTrue(AppRunner.text(splash.getWindow().getDecorView(), com.melrenix.swrvemanager.R.id.message).startsWith("The app could not load"));

        ApiServer.start(8089, new File("stubs/api/data"));
        splash.findViewById(R.id.refreshButton).performClick();
        // Refresh restarts SplashActivity through an intent, which is built into a new activity
        // below to finish the start.
        Intent again = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(SplashActivity.class, again).setup().get();
        assertEquals(MainActivity.class.getName(), awaitStarted(next).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void feedFailingWhilePausedShowsErrorOnReturn() {
        ApiServer.stop(8089);
        // The activity is created and started but never resumed, so the failure arrives while it
        // is paused; the five settles let the request fail first.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start();
        for (int i = 0; i < 5; i++) AppRunner.settle();
        // The error must still appear once the activity is resumed.
        assertEquals("NETWORK", shownError(splash.resume().get()));
    }

    @Test
    public void otherDeviceCountryChoosesMarketAndSwitchResetsContent() throws IOException {
        // After the reset no market is chosen yet, so the locale reads "none".
        assertEquals("none", LocaleHelper.getLocale());
        List<Activity> shown = AppRunner.start(null, "de", 1);
        // The country page shows on the splash screen, and its confirm dialog offers Germany.
        assertNotNull(((SplashActivity) shown.get(0)).getSupportFragmentManager().findFragmentByTag(CountryFragment.FRAGMENT_TAG));
        assertEquals("Choose your country", AppRunner.text(shown.get(0).getWindow().getDecorView(), R.id.screenTitle));
        assertEquals("Switch the app to Germany?",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Choosing a country starts the splash screen again, and the feed loads from that second
        // splash.
        assertEquals(SplashActivity.class, shown.get(1).getClass());
        Activity main = Robolectric.buildActivity(MainActivity.class, awaitStarted(shown.get(1))).setup().get();
        assertTrue(showNames().contains("Show Eins"));

        ((MainActivity) main).showCountry();
        AppRunner.settle();
        main.findViewById(R.id.es_country_button).performClick();
        AppRunner.settle();
        // Confirming the dialog switches the market and restarts the app at the splash screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent splash = awaitStarted(main);
        // The switch replaces the stored content: after the Spanish feed loads, every video id
        // starts with es-, so no German item is left.
        assertEquals("es", LocaleHelper.getLocale());
        assertNotNull(awaitStarted(Robolectric.buildActivity(SplashActivity.class, splash).setup().get()));
        assertTrue(showNames().containsAll(Arrays.asList("Serie Uno", "Serie Dos", "Serie Tres")));
        for (ContentItem item : DatabaseManager.getContentItemsByType(ContentType.VIDEO).blockingFirst()) {
            assertTrue(item.getId(), item.getId().startsWith("es-"));
        }
    }

    private static String shownError(SplashActivity splash) {
        // Polls for at most ten settles, then fails on the null check if the error fragment never
        // appeared.
        for (int i = 0; i < 10 && splash.getSupportFragmentManager().findFragmentByTag(ApiErrorFragment.FRAGMENT_TAG) == null; i++) {
            AppRunner.settle();
        }
        ApiErrorFragment error = (ApiErrorFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(ApiErrorFragment.FRAGMENT_TAG);
        assertNotNull(error);
        return error.getArguments().getString(ApiErrorFragment.ERROR_TYPE);
    }

    private static Intent awaitStarted(Activity activity) {
        for (int i = 0; i < 10; i++) {
            AppRunner.settle();
            // Each call takes the recorded intent off the queue, so a later call returns a later
            // start rather than the same one again.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        throw new AssertionError("nothing started from " + activity.getClass().getSimpleName());
    }

    private static List<String> showNames() {
        List<String> names = new ArrayList<>();
        for (Show show : DatabaseManager.getInstance().getAllShows().blockingFirst()) names.add(show.getName());
        return names;
    }
}

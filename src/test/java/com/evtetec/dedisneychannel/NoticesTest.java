/*
 * Tests the notices the main screen raises without a user request: the error page for a deep link
 * that matches nothing, the notice on a network type change, the rating request driven by
 * EmpathyEngine, and the push opt-out dialog on first start. AppConf outlives each test, so
 * freshInstall resets it before every one. The two clock helpers differ on purpose. idleNow runs
 * posted work while real time passes for background threads but leaves the Looper clock still, so
 * timed closes stay pending. passTime advances that clock to fire them. Dialogs are found through
 * ShadowDialog and told apart by class and title.
 */
package com.evtetec.dedisneychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.evtetec.dedisneychannel.model.EmpathyEngine;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.fragments.ErrorFragment;
import com.evtetec.dedisneychannel.view.widgets.InfoDialogFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the main screen tells the user on its own: the error page of a deep link that finds nothing,
 * the network change notice, the rating request and the push opt-out dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /** The app's singletons outlive a test: each test starts as a fresh install (no country, no once-only dialog shown). */
    @Before
    public void freshInstall() {
        AppConf.getInstance().reset();
        // Clears the once-only flag so each test's start raises the push dialog again; the push
        // test counts exactly one.
        AppConf.getInstance().setPushNotificationOptoutShown(false);
    }

    private static MainActivity startMain() throws Exception {
        List<Activity> shown = AppRunner.start(null, "de", 6);
        return (MainActivity) shown.get(shown.size() - 1);
    }

    /** Runs what background work posts to the main thread without moving the clock (timed closes stay pending). */
    private static void idleNow() throws InterruptedException {
        // Twenty rounds of 50 ms give background threads about a second of real time to post their
        // results, and each round drains the main queue.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void passTime(int seconds) {
        // Advances the main Looper's clock, which fires delayed posts such as the notices'
        // self-closing timers.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /** A link naming nothing in the feed shows the deep link error without refresh; it closes itself after five seconds. */
    @Test
    public void deepLinkToNothingShowsErrorThatClosesItself() throws Exception {
        MainActivity main = startMain();
        // onNewIntent is protected, so reflection delivers the link to the running activity the
        // way a relaunch would.
        Method onNewIntent = MainActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(main, new Intent(Intent.ACTION_VIEW, Uri.parse("disneychannelfta://view/nothing-here")));
        idleNow();

        Fragment error = main.getSupportFragmentManager().findFragmentByTag(ErrorFragment.FRAGMENT_TAG);
        assertNotNull(error);
        assertTrue(error.getView().isShown());
        // The deep link error offers no refresh button.
        assertFalse(error.getView().findViewById(R.id.refreshButtonContainer).isShown());

        // Six seconds of Looper time passes the five-second close.
        passTime(6);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ErrorFragment.FRAGMENT_TAG));
        // Closing the error leaves the main screen running.
        assertFalse(main.isFinishing());
    }

    /** A switch to mobile data shows the connection notice with the feed's texts; it closes itself. */
    @Test
    public void networkChangeShowsNotice() throws Exception {
        MainActivity main = startMain();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected mobile network before broadcasting the change the app listens for.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleNow();
        Thread.sleep(3000); // changes reach the screen once the network has stayed the same for 3 s
        // The second drain picks up what was posted after the network stayed unchanged.
        idleNow();

        DialogFragment notice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.class.getSimpleName());
        assertNotNull(notice);
        assertEquals("Verbindung geändert Jetzt mobile Daten",
                ((TextView) notice.getDialog().findViewById(R.id.alertText)).getText().toString());

        // Four seconds lets the notice close itself; idleNow never moved the clock, so the notice
        // was still open until now.
        passTime(4);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.class.getSimpleName()));
    }

    /** Enough positive experiences ask once for a rating with the feed's texts; accepting opens the store page. */
    @Test
    public void positiveExperienceAsksForRatingOnce() throws Exception {
        startMain();
        // the stand-in feed's write-review threshold is 4, a full episode weighs 2
        EmpathyEngine.getInstance().record(EmpathyEngine.EmpathyEngineAction.WATCH_FULL_EPISODE);
        EmpathyEngine.getInstance().record(EmpathyEngine.EmpathyEngineAction.WATCH_FULL_EPISODE);
        AppRunner.settle();

        List<AlertDialog> asked = ratingDialogs();
        assertEquals(1, asked.size());
        AlertDialog rating = asked.get(0);
        assertTrue(rating.isShowing());
        assertEquals("Bewerte uns", Shadows.shadowOf(rating).getMessage().toString());
        assertEquals("Gern", rating.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleNow();
        Intent store = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The store link is built from the dialog context's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + rating.getContext().getPackageName(), store.getDataString());

        // A further positive action after accepting must not raise another request.
        // getShownDialogs keeps every dialog ever shown, so a second request would raise the count
        // to 2.
        EmpathyEngine.getInstance().record(EmpathyEngine.EmpathyEngineAction.WATCH_FULL_EPISODE);
        AppRunner.settle();
        assertEquals(1, ratingDialogs().size());
    }

    private static List<AlertDialog> ratingDialogs() {
        List<AlertDialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matches the rating request by its title from the feed, so other AlertDialogs shown
            // in the same test are not counted.
            if (dialog instanceof AlertDialog && "Gefällt dir die App?".equals(String.valueOf(Shadows.shadowOf((AlertDialog) dialog).getTitle()))) {
                found.add((AlertDialog) dialog);
            }
        }
        return found;
    }

    /** The first start asks about push notifications; its settings button opens the app's system settings. A country change asks nothing again. */
    @Test
    public void firstStartShowsPushOptOutDialog() throws Exception {
        MainActivity main = startMain();
        assertEquals(1, pushDialogs().size());
        android.support.v7.app.AlertDialog dialog = pushDialogs().get(0);
        assertTrue(dialog.isShowing());
        // The negative button carries "OK", and the positive one is the button that opens the
        // app's settings.
        assertEquals("Mitteilungen erlauben?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleNow();
        Intent settings = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());

        // the country change replaces the stored texts while this screen still shows
        main.findViewById(R.id.settingsButton).performClick();
        AppRunner.settle();
        main.findViewById(R.id.countryButton).performClick();
        AppRunner.settle();
        main.findViewById(R.id.es_country_button).performClick();
        AppRunner.settle();
        // Confirms the country switch in the latest alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        // Still one push dialog: the once-only flag stays set through the country change and its
        // replaced texts.
        assertEquals(1, pushDialogs().size());
    }

    private static List<android.support.v7.app.AlertDialog> pushDialogs() {
        List<android.support.v7.app.AlertDialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every support-library AlertDialog counts here, so any other dialog of that class
            // shown in these tests would change the counts.
            if (dialog instanceof android.support.v7.app.AlertDialog) found.add((android.support.v7.app.AlertDialog) dialog);
        }
        return found;
    }
}

/*
 * Drives the app the way a user would, one step at a time, and turns each screen into text. start
 * and settle are used by the other tests. run is the entry point for the start command.
 */
package com.evtetec.dedisneychannel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.dedisneychannel.view.SplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.api.ApiServer;

/**
 * The host's part, for the README's start command: starts the API stand-in, builds the launcher activity
 * (optionally with a deep link, -Dapp.deeplink=...), runs the looper, follows each started activity and prints
 * which activity and fragments show, with their visible texts. Where the country choice shows, it taps the
 * country given by -Dapp.country (de or es). Tests use its static methods to start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    /**
     * Starts the API stand-in, launches the splash (with an optional deep link) and follows the app for the given
     * number of steps, tapping the given country (de, es or null) where the country choice shows.
     */
    public static List<Activity> start(Uri deepLink, String country, int steps) throws java.io.IOException {
        // Serves the data directory on port 8089, relative to the working directory; the tests'
        // localhost:8089 URLs point here.
        ApiServer.start(8089, new File("stubs/api/data"));
        // With no deep link the intent's data is null and the splash starts as from the launcher.
        Intent launch = new Intent(Intent.ACTION_VIEW, deepLink);
        launch.setClassName("com.evtetec.dedisneychannel", SplashActivity.class.getName());
        List<Activity> shown = new ArrayList<>();
        Activity current = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shown.add(current);
        // Each step settles, taps the country if its button shows, then follows at most one
        // started activity; a step without one is simply used up, so four steps yield the splash
        // plus at most four activities.
        for (int i = 0; i < steps; i++) {
            settle();
            // Screens without the country choice have no such button, and findViewById then
            // returns null.
            View countryButton = country == null ? null
                    : current.findViewById(country.equals("es") ? R.id.es_country_button : R.id.de_country_button);
            if (countryButton != null && countryButton.isShown()) {
                countryButton.performClick();
                settle();
                // The country tap opens a confirmation dialog, which is accepted through its
                // positive button.
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                settle();
            }
            // Takes the intent the current activity started last since the previous check, if any.
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next == null) continue;
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup drives the new activity through create, start and resume, as a real launch
                // would.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
                current = controller.get();
                shown.add(current);
            } catch (ClassNotFoundException e) {
                // Rethrown unchecked so a missing activity class fails the test at once.
                throw new IllegalStateException(e);
            }
        }
        return shown;
    }

    /** Lets background work (network, database) finish and runs what it posts to the main thread. */
    public static void settle() {
        // Twenty rounds of 50 ms real sleep let background threads work for about a second in all;
        // each round also advances the main looper by one second, so delayed posts of up to a
        // second run every round.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }

    public static String describe(Activity activity) {
        // Produces e.g. MainActivity [HomeFragment] followed by each visible text on its own
        // indented, quoted line.
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append(" [").append(fragment.getClass().getSimpleName()).append(']');
            }
        }
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The text of the view with this id under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void texts(View view, StringBuilder out) {
        // Hidden views are skipped together with their whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts appear top to bottom as the layout declares
            // them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void run() throws java.io.IOException {
        // An empty property means no deep link; eight steps leave room for the splash, the country
        // choice and the screens after it.
        String link = System.getProperty("app.deeplink", "");
        for (Activity activity : start(link.isEmpty() ? null : Uri.parse(link), System.getProperty("app.country"), 8)) {
            System.out.println(describe(activity));
        }
    }
}

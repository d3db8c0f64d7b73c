/*
 * Drives the EPG page of the main screen through Robolectric. openEpg starts the app in the German
 * market and taps the EPG button, and epg finds the page's fragment so each test can reach its
 * views. The first test walks the day selector from today's list to a pick two days ahead. The
 * second stops the local API server on port 8089, checks the error state, restarts the server and
 * refreshes. Both call AppRunner.settle after every click so background loads reach the views
 * before the assertions run.
 */
package com.evtetec.dedisneychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.fragments.EpgOverviewFragment;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/**
 * The EPG page of the main screen: the day selector, the schedule of the picked day from the API,
 * and the refresh after a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgTest {

    /** German weekday names of the stand-in feed's localisations, Monday first. */
    private static final String[] WEEKDAYS = {"Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag", "Sonntag"};

    /**
     * The last activity AppRunner.start reports is cast to the main screen, so the start sequence
     * must end there or the cast fails.
     */
    private static MainActivity openEpg() throws Exception {
        List<Activity> shown = AppRunner.start(null, "de", 6);
        MainActivity main = (MainActivity) shown.get(shown.size() - 1);
        main.findViewById(R.id.epgButton).performClick();
        // Lets the page switch and the first schedule load finish before callers read the page.
        AppRunner.settle();
        return main;
    }

    /**
     * Scans every attached fragment rather than asking the pager, and fails the test when no EPG
     * fragment is attached.
     */
    private static EpgOverviewFragment epg(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EpgOverviewFragment) return (EpgOverviewFragment) fragment;
        }
        throw new AssertionError("no EPG page");
    }

    /** Today's schedule shows first; the selector offers today, tomorrow and the weekdays after, and a pick loads that day. */
    @Test
    public void daySelectorLoadsThePickedDay() throws Exception {
        MainActivity main = openEpg();
        View page = epg(main).getView();
        RecyclerView list = page.findViewById(R.id.epgList);
        assertEquals("Heute", AppRunner.text(page, R.id.epgDaySelector));
        assertTrue(list.isShown());

        page.findViewById(R.id.epgDaySelectorBg).performClick();
        AppRunner.settle();
        ViewGroup days = page.findViewById(R.id.epgDaysList);
        assertEquals(7 + 1, days.getChildCount()); // days_ahead of the feed, plus today
        assertEquals("Heute", AppRunner.text(days.getChildAt(0), R.id.epgDaySelectorTextHighlighted));
        assertEquals("Morgen", AppRunner.text(days.getChildAt(1), R.id.epgDaySelectorText));
        // Joda numbers weekdays Monday = 1 to Sunday = 7, so subtracting one indexes WEEKDAYS; for
        // example, if today is Friday, two days ahead is Sunday, getDayOfWeek gives 7 and index 6
        // gives "Sonntag".
        String inTwoDays = WEEKDAYS[new DateTime().plusDays(2).getDayOfWeek() - 1];
        assertEquals(inTwoDays, AppRunner.text(days.getChildAt(2), R.id.epgDaySelectorText));
        // The bottom bar is hidden while the day list is open, and it must come back once a day is
        // picked.
        assertFalse(main.findViewById(R.id.bottomContainer).isShown());

        days.getChildAt(2).performClick();
        AppRunner.settle();
        assertEquals(inTwoDays, AppRunner.text(page, R.id.epgDaySelector));
        assertTrue(main.findViewById(R.id.bottomContainer).isShown());
        // the stand-in answers with the asked day's 8 programmes; items of any other day would be dropped
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(list.isShown());
        // Searches the whole screen's text dump for a programme start time, which confirms the
        // rows were bound and not just counted.
        assertTrue(AppRunner.describe(main).contains("00:05"));
    }

    /** With the API down the page shows its error and refresh button; refresh loads the day again. */
    @Test
    public void refreshAfterErrorLoadsAgain() throws Exception {
        MainActivity main = openEpg();
        View page = epg(main).getView();
        // Stopping the server makes the next day load fail. The finally block restarts it from the
        // data folder even if an assertion here fails, so later steps and tests on the same port
        // still get answers.
        ApiServer.stop(8089);
        try {
            page.findViewById(R.id.epgDaySelectorBg).performClick();
            AppRunner.settle();
            ((ViewGroup) page.findViewById(R.id.epgDaysList)).getChildAt(1).performClick();
            AppRunner.settle();
            assertTrue(page.findViewById(R.id.errorContainer).isShown());
            assertFalse(page.findViewById(R.id.epgList).isShown());
            // On error the day selector is hidden along with the list, which leaves refresh as the
            // only way forward.
            assertFalse(page.findViewById(R.id.epgDaySelectorContainer).isShown());
        } finally {
            ApiServer.start(8089, new File("stubs/api/data"));
        }
        // Refresh repeats the last picked day, not today: the selector still reads tomorrow and
        // the list holds that day's 8 programmes.
        page.findViewById(R.id.refreshButton).performClick();
        AppRunner.settle();
        assertFalse(page.findViewById(R.id.errorContainer).isShown());
        assertTrue(page.findViewById(R.id.epgList).isShown());
        assertEquals("Morgen", AppRunner.text(page, R.id.epgDaySelector));
        assertEquals(8, ((RecyclerView) page.findViewById(R.id.epgList)).getAdapter().getItemCount());
    }
}

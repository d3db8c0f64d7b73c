/*
 * Covers the main screen that AppRunner reaches in the German market: its three-page pager and
 * bottom bar, the home list and its taps, and the show overview with its tap counting and
 * ordering. The helpers main, shownDetail and names turn the running app into plain values, and
 * show builds bare Show entities for the comparator test, which needs no app. Tap counting is
 * checked twice: once as a row in the database's show_taps table, and once in the order a fresh
 * repository returns afterwards. Together these tie an overview click to the later sort.
 */
package com.evtetec.dedisneychannel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.evtetec.dedisneychannel.model.ContentManager;
import com.evtetec.dedisneychannel.model.UiShowModel;
import com.evtetec.dedisneychannel.model.comparators.ShowOverviewShowOrderComparator;
import com.evtetec.dedisneychannel.model.repository.ShowRepositoryInternal;
import com.evtetec.dedisneychannel.model.room.AppDatabase;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.VideoPlayerActivity;
import com.evtetec.dedisneychannel.view.adapters.HomeAdapter;
import com.evtetec.dedisneychannel.view.fragments.EpgOverviewFragment;
import com.evtetec.dedisneychannel.view.fragments.HomeFragment;
import com.evtetec.dedisneychannel.view.fragments.ShowDetailFragment;
import com.evtetec.dedisneychannel.view.fragments.ShowOverviewFragment;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.*;

/** The main screen as the app starts it: pager and bottom bar, home, show overview (taps, order). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Passes the screen dump as the failure message, so an unexpected last activity gets
     * described.
     */
    static MainActivity main() throws Exception {
        List<Activity> shown = AppRunner.start(null, "de", 4);
        Activity last = shown.get(shown.size() - 1);
        assertTrue(AppRunner.describe(last), last instanceof MainActivity);
        return (MainActivity) last;
    }

    static String shownDetail(MainActivity main) {
        // The open show is read back from the detail fragment's arguments, which hold the Show
        // parcelable under "show".
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag(ShowDetailFragment.FRAGMENT_TAG);
        assertNotNull("no show detail", detail);
        return detail.getArguments().<Show>getParcelable("show").getId();
    }

    static List<String> names(List<UiShowModel> shows) {
        List<String> names = new ArrayList<>();
        for (UiShowModel show : shows) names.add(show.getShow().getName());
        return names;
    }

    @Test
    public void pagerHoldsHomeShowsAndEpgAndBottomBarSwitchesPages() throws Exception {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        assertTrue(pages.getItem(1) instanceof ShowOverviewFragment);
        assertTrue(pages.getItem(2) instanceof EpgOverviewFragment);
        // isAdded is true for every page, including the EPG page two steps away from the current
        // one, so all three fragments are attached at start.
        for (int i = 0; i < 3; i++) assertTrue(pages.getItem(i).isAdded());
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.showsButton).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.epgButton).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Back on a page other than home returns to home instead of leaving the app.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeListsPromoThenVideosAndTapsOpenVideoAndShow() throws Exception {
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.featuredList);
        List<ContentItem> items = ((HomeAdapter) list.getAdapter()).getItems();
        List<String> ids = new ArrayList<>();
        for (ContentItem item : items) ids.add(item.getId());
        // the promo video first, then the other longform videos newest first; 3 items give no ad slot (every 4th)
        assertEquals(Arrays.asList("de-show1-video-1", "de-show3-video-1", "de-show2-video-1"), ids);

        // Child 1 is the second home item, de-show3-video-1; tapping its video holder starts the
        // player with that item inside the "bundle" extra.
        list.getChildAt(1).findViewById(R.id.videoItemHolder).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        ContentItem played = started.getBundleExtra("bundle").getParcelable(VideoPlayerActivity.INTENT_VIDEOITEM);
        assertEquals("de-show3-video-1", played.getId());

        // Tapping the same row's show image opens that video's show in a detail fragment instead
        // of playing it.
        list.getChildAt(1).findViewById(R.id.showImage).performClick();
        AppRunner.settle();
        assertEquals("show3", shownDetail(main));
    }

    @Test
    public void showOverviewTapIsCountedAndOpensShowDetail() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.showsButton).performClick();
        AppRunner.settle();
        // what the overview shows: the shows with unexpired items (not "generic"), promo first, then feed order
        List<UiShowModel> shown = ContentManager.getShowRepository().getAllNotExpiredShows().blockingGet();
        assertEquals(Arrays.asList("Show Eins", "Show Zwei", "Show Drei"), names(shown));
        RecyclerView grid = main.findViewById(R.id.showList);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Child 2 of the grid is Show Drei, the third name in the list above.
        grid.getChildAt(2).performClick();
        AppRunner.settle();
        assertEquals("show3", shownDetail(main));
        // Exactly one row must exist: show3 with a single tap.
        Cursor taps = AppDatabase.getInstance().query("SELECT showId, taps FROM show_taps", null);
        assertTrue(taps.moveToNext());
        assertEquals("show3", taps.getString(0));
        assertEquals(1, taps.getInt(1));
        assertFalse(taps.moveToNext());
        taps.close();

        // the next start orders the tapped show ahead of the untapped ones
        List<UiShowModel> next = new ShowRepositoryInternal(DatabaseManager.getInstance()).getAllNotExpiredShows()
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(Arrays.asList("Show Eins", "Show Drei", "Show Zwei"), names(next));
    }

    static Show show(String name, int order, int taps) {
        Show show = new Show();
        show.setName(name);
        show.setOrder(order);
        show.setTimesClicked(taps);
        return show;
    }

    @Test
    public void showOrderPromoFirstThenMostTapsThenFeedOrder() {
        // Expected trace: the order -1 marks the promo here, and it leads. The rest sort by taps,
        // descending, so b (5) comes before a (2). The two at 0 taps fall back to feed order, c
        // (order 1) before d (order 2).
        List<Show> shows = new ArrayList<>(Arrays.asList(show("d", 2, 0), show("a", 3, 2), show("c", 1, 0),
                show("promo", -1, 0), show("b", 4, 5)));
        shows.sort(new ShowOverviewShowOrderComparator());
        List<String> names = new ArrayList<>();
        for (Show show : shows) names.add(show.getName());
        assertEquals(Arrays.asList("promo", "b", "a", "c", "d"), names);
        // Two shows that both have order -1 are rejected with IllegalArgumentException instead of
        // being ranked.
        try {
            new ShowOverviewShowOrderComparator().compare(show("p1", -1, 0), show("p2", -1, 0));
            fail("two promo shows");
        } catch (IllegalArgumentException expected) {
        }
    }
}

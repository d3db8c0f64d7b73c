/*
 * Starts the app through deep links and checks the show detail page that results: its item list,
 * its filter buttons and the heart button on each row. main(link) starts the German market with a
 * link and returns the final MainActivity. items reads the ids from the list adapter and reduces
 * ads to "AD", and tap clicks a button and returns the list afterwards. Hearts are read back from
 * the reaction store on the io scheduler.
 */
package com.evtetec.dedisneychannel;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.VideoPlayerActivity;
import com.evtetec.dedisneychannel.view.adapters.ShowDetailAdapter;
import com.evtetec.dedisneychannel.view.deeplink.DeepLinkHelper;
import com.evtetec.dedisneychannel.view.fragments.ShowDetailFragment;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Show detail (filters, hearts) and deep links, from the app's start with a link. */
@RunWith(RobolectricTestRunner.class)
public class ShowDetailTest {

    static MainActivity main(String link) throws Exception {
        // If the last activity reached is not MainActivity, the assertion fails with a description
        // of what was shown instead.
        List<Activity> shown = AppRunner.start(Uri.parse(link), "de", 4);
        Activity last = shown.get(shown.size() - 1);
        assertTrue(AppRunner.describe(last), last instanceof MainActivity);
        return (MainActivity) last;
    }

    static ShowDetailFragment detail(MainActivity main) {
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag(ShowDetailFragment.FRAGMENT_TAG);
        assertNotNull(AppRunner.describe(main), detail);
        return (ShowDetailFragment) detail;
    }

    /** Ids of the items the detail list holds, ads as "AD". */
    static List<String> items(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.itemList);
        List<String> ids = new ArrayList<>();
        for (ContentItem item : ((ShowDetailAdapter) list.getAdapter()).getItems()) {
            // An id equal to its upper-case form counts as an ad. For example, "de-show1-video-1"
            // differs from its upper-case form and is kept as it is.
            ids.add(item.getId().equals(item.getId().toUpperCase()) ? "AD" : item.getId());
        }
        return ids;
    }

    static List<String> tap(MainActivity main, int button) {
        main.findViewById(button).performClick();
        AppRunner.settle();
        return items(main);
    }

    @Test
    public void deepLinkOpensShowDetailWithItsFilter() throws Exception {
        MainActivity main = main("disneychannelfta://view/s1?filter=game");
        // The link path s1 must resolve to the show with id show1, and the filter=game query
        // narrows the list to that show's single game.
        assertEquals("show1", detail(main).getArguments().<Show>getParcelable("show").getId());
        assertEquals(Arrays.asList("de-show1-game-3"), items(main));
    }

    @Test
    public void viewLinkIdIsItsPathAlone() {
        // Only the path after view/ becomes the id: the query and the fragment are dropped, and a
        // link with no path gives an empty id.
        assertEquals("s1", DeepLinkHelper.createDeepLink(Uri.parse("disneychannelfta://view/s1?utm_source=mail#top")).getId());
        assertEquals("", DeepLinkHelper.createDeepLink(Uri.parse("disneychannelfta://view")).getId());
    }

    @Test
    public void playDeepLinkStartsTheItem() throws Exception {
        List<Activity> shown = AppRunner.start(Uri.parse("disneychannelfta://play/de-12"), "de", 4);
        Activity last = shown.get(shown.size() - 1);
        assertTrue(AppRunner.describe(last), last instanceof VideoPlayerActivity);
        // The player sits on top of MainActivity, so going back from it returns to the main
        // screen.
        assertTrue(shown.get(shown.size() - 2) instanceof MainActivity);
        ContentItem played = last.getIntent().getBundleExtra("bundle").getParcelable(VideoPlayerActivity.INTENT_VIDEOITEM);
        // The played item is the one the de-12 link resolves to, which the stub data gives as
        // de-show1-video-2.
        assertEquals("de-show1-video-2", played.getId());
    }

    @Test
    public void filtersNarrowTheItems() throws Exception {
        // A percent-encoded show name also opens the detail page, and the call below only checks
        // that the page exists.
        MainActivity main = main("disneychannelfta://view/Show%20Eins");
        detail(main);
        // all: longform video first, then newest first; an inline ad after every 4th item
        List<String> all = Arrays.asList("de-show1-video-1", "de-show1-photo-5", "de-show1-photo-4", "de-show1-video-2",
                "AD", "de-show1-game-3");
        // Six entries: the ad takes position 5, after the fourth item.
        assertEquals(all, items(main));
        // the video filter keeps the short videos only
        assertEquals(Arrays.asList("de-show1-video-2"), tap(main, R.id.filterVideoButton));
        // Each filter works from the full list, so switching straight from video to game still
        // finds the game.
        assertEquals(Arrays.asList("de-show1-game-3"), tap(main, R.id.filterGameButton));
        assertEquals(Arrays.asList("de-show1-photo-5", "de-show1-photo-4"), tap(main, R.id.filterPhotoButton));
        assertEquals(all, tap(main, R.id.filterAllButton));
    }

    static boolean favorited(String id) {
        // Reads the reaction on the io scheduler and blocks on it; a content item with no stored
        // heart reads as not favorited.
        return DatabaseManager.getReactionByContent(id).subscribeOn(Schedulers.io()).blockingFirst().isFavorited();
    }

    @Test
    public void heartIsStoredInReactionsAndTakenBack() throws Exception {
        // filter=image lists only the photos, so the first row is de-show1-photo-5.
        MainActivity main = main("disneychannelfta://view/s1?filter=image");
        RecyclerView list = main.findViewById(R.id.itemList);
        View heart = list.getChildAt(0).findViewById(R.id.heartButtonContainer);
        heart.performClick();
        AppRunner.settle();
        assertTrue(favorited("de-show1-photo-5"));
        // Hearting one photo leaves the other photo's reaction unchanged.
        assertFalse(favorited("de-show1-photo-4"));

        // Clicking the same row again takes the heart back.
        heart.performClick();
        AppRunner.settle();
        assertFalse(favorited("de-show1-photo-5"));
    }
}

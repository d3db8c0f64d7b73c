/*
 * Robolectric tests that start the app for the German market and check what its analytics record.
 * The first test opens the video player from the main screen and then reads three things: the page
 * value held by the page provider, and the play and metadata events in the Nielsen SDK's event
 * list. The second test swaps the viewed-content map for one that records which thread calls its
 * putAll. It then pumps the looper until that call is seen. Each test starts its own app through
 * AppRunner.start and lets queued work run with AppRunner.settle.
 */
package com.evtetec.dedisneychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evtetec.dedisneychannel.analytics.nielsen.NielsenManager;
import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory;
import com.evtetec.dedisneychannel.analytics.provider.ViewedContentProviderInternal;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.VideoPlayerActivity;
import com.evtetec.dedisneychannel.view.fragments.HomeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void theVideoPageViewReachesOmnitureAndNielsenInGermany() throws Exception {
        // The start call returns the activities shown, in order, and the last one is taken as the
        // main screen.
        List<Activity> shown = AppRunner.start(null, "de", 4);
        MainActivity main = (MainActivity) shown.get(shown.size() - 1);
        // the page tracked last, set once the Adobe library has taken the page view
        assertEquals("emea:de:tv-fta-mapp:homepage", ProviderFactory.INSTANCE.getProviderOf(ProviderFactory.ProviderType.PAGE).getValue());

        // The first home video is read blocking from the database, and its title is looked for
        // later in the Nielsen events.
        ContentItem video = DatabaseManager.getInstance().getHomeVideos().blockingFirst().get(0);
        main.startVideo(video);
        // Robolectric does not launch started activities by itself, so the player is built from
        // the recorded intent and taken through setup.
        Intent playerIntent = Shadows.shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(VideoPlayerActivity.class, playerIntent).setup();
        // Settling lets the player's posted work run before the page value is read again.
        AppRunner.settle();

        assertEquals("emea:de:tv-fta-mapp:videopage", ProviderFactory.INSTANCE.getProviderOf(ProviderFactory.ProviderType.PAGE).getValue());
        // The event list is searched as text through its toString, and it is also the assertion
        // message, so a failure prints every recorded event.
        String nielsen = NielsenManager.getInstance().provideAppSDK().getEvents().toString();
        assertTrue(nielsen, nielsen.contains("play {") && nielsen.contains(video.getTitle()));
        assertTrue(nielsen, nielsen.contains("loadMetadata {"));
    }

    @Test
    public void homeItemsInViewAreSavedOnTheMainThread() throws Exception {
        List<Activity> shown = AppRunner.start(null, "de", 4);
        MainActivity main = (MainActivity) shown.get(shown.size() - 1);
        // A one-element array lets the anonymous map subclass write the thread out of its method,
        // since a captured local must be effectively final.
        Thread[] savedOn = new Thread[1];
        // The thread is recorded only if saving goes through putAll, and calls to put would not be
        // seen here.
        ViewedContentProviderInternal.INSTANCE.setValue(new HashMap<String, Integer>() {
            @Override
            public void putAll(Map<? extends String, ? extends Integer> items) {
                savedOn[0] = Thread.currentThread();
                super.putAll(items);
            }
        });
        // scheduleVisibleContent is called on every HomeFragment the manager holds, not just the
        // first.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) ((HomeFragment) fragment).scheduleVisibleContent();
        }
        // Settles at most five times and stops once putAll has run; if it never runs, savedOn[0]
        // stays null and assertSame fails.
        for (int i = 0; i < 5 && savedOn[0] == null; i++) AppRunner.settle();
        assertSame(Looper.getMainLooper().getThread(), savedOn[0]);
        assertFalse(ViewedContentProviderInternal.INSTANCE.getValue().isEmpty());
    }
}

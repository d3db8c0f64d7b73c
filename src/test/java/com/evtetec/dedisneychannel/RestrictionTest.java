/*
 * Checks the livestream and its two playback restrictions, both in running activities under
 * Robolectric and directly through RestrictionsService. Activity tests set the server time through
 * AppConf and let the activities read it, while the boundary tests build RestrictionsService
 * around a fixed time provider. FskBlackoutRestrictionConfig.INSTANCE is shared by all tests, so
 * each test that enables it depends on the @After method to switch it off again. The FSK
 * assertions show that the blackout applies while the server time lies outside the configured
 * TimeSpan, not inside it.
 */
package com.evtetec.dedisneychannel;

import android.app.Activity;
import android.view.View;

import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.config.SynchronizedTimeProvider;
import com.evtetec.dedisneychannel.model.date.TimeSpan;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.utils.LivestreamItemProviderInternal;
import com.evtetec.dedisneychannel.services.restriction.FskBlackoutRestrictionConfig;
import com.evtetec.dedisneychannel.services.restriction.RestrictionsService;
import com.evtetec.dedisneychannel.services.restriction.WatershedRestrictionConfig;
import com.evtetec.dedisneychannel.view.FskBlackoutErrorActivity;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.VideoPlayerActivity;
import com.evtetec.dedisneychannel.view.enums.ContentType;

import java.io.File;
import java.nio.file.Files;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.api.ApiServer;

import static org.junit.Assert.*;

/**
 * Livestream and its restrictions: the server time the app reads, the watershed (12A) error, the
 * FSK blackout at the start and during a livestream, and both rules at the edges of their times.
 */
@RunWith(RobolectricTestRunner.class)
public class RestrictionTest {

    /**
     * Runs after every test, including failing ones. Without it, a blackout enabled by one test
     * would stay in the singleton and could close the livestream in the next test.
     */
    @After
    public void windowingOff() {
        FskBlackoutRestrictionConfig.INSTANCE.updateConfig(false);
    }

    @Test
    public void livestreamButtonPlaysLivestream() throws Exception {
        MainActivity main = PlayerTest.main();
        main.findViewById(R.id.livestreamButton).performClick();
        VideoPlayerActivity player = PlayerTest.follow(main);
        // The player gets its item from the "bundle" extra, and an EPG content type shows that the
        // button chose the livestream item rather than an ordinary video.
        ContentItem live = player.getIntent().getBundleExtra("bundle").getParcelable(VideoPlayerActivity.INTENT_VIDEOITEM);
        assertEquals(ContentType.EPG, live.getContentType());
        assertTrue(player.getVideoPlayer().shouldBePlaying());
    }

    @Test
    public void serverTimeFromStandIn() throws Exception {
        PlayerTest.main();
        // A throwaway data directory that holds only the time/index.json file written below, so
        // the only time answer available is this one.
        File data = Files.createTempDirectory("time").toFile();
        new File(data, "time").mkdir();
        Files.write(new File(data, "time/index.json").toPath(), "{\"time\": \"2030-06-01T12:00:00.000+02:00\"}".getBytes("UTF-8"));
        // Restarts the stub server on the port the app uses, now serving the temporary directory,
        // so the next time read gets this file.
        ApiServer.start(8089, data);
        try {
            Robolectric.buildActivity(FskBlackoutErrorActivity.class).setup();
            AppRunner.settle();
        } finally {
            ApiServer.start(8089, new File("stubs/api/data"));
            new File(data, "time/index.json").delete();
            new File(data, "time").delete();
            data.delete();
        }
        DateTime now = AppConf.getSynchronizedTimeProvider().getNow();
        // The served time is noon at +02:00, which is 10:00 UTC. The synchronized time must be
        // within 60000 ms of that instant, which allows for the time that passes between the sync
        // and this read.
        assertTrue(now.toString(), Math.abs(now.getMillis() - DateTime.parse("2030-06-01T10:00:00Z").getMillis()) < 60000);
    }

    @Test
    public void watershedShowsErrorFor12AInWindow() throws Exception {
        MainActivity main = PlayerTest.main();
        ContentItem item = PlayerTest.item("de-31");
        item.setKalturaClassificationRating("12A");
        // Noon today is taken to lie inside the watershed window for a 12A item; the visible error
        // container below is what confirms it.
        AppConf.getInstance().setServerTime(DateTime.now().withTime(12, 0, 0, 0));
        main.startVideo(item);
        VideoPlayerActivity player = PlayerTest.follow(main);
        assertEquals(View.VISIBLE, player.findViewById(R.id.regionErrorContainer).getVisibility());
        // A null video player means playback was never set up for the blocked item.
        assertNull(player.getVideoPlayer());
    }

    @Test
    public void watershedGuardsTheItemChosenInTheOverlay() throws Exception {
        MainActivity main = PlayerTest.main();
        main.startVideo(PlayerTest.item("de-31"));
        VideoPlayerActivity player = PlayerTest.follow(main);
        ContentItem restricted = PlayerTest.item("de-12");
        restricted.setKalturaClassificationRating("12A");
        AppConf.getInstance().setServerTime(DateTime.now().withTime(12, 0, 0, 0));
        // An item chosen inside a running player goes through the same watershed check, and settle
        // lets that work finish before the assertions run.
        player.onVideoSelected(restricted);
        AppRunner.settle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.regionErrorContainer).getVisibility());
        assertNull(player.getVideoPlayer());
    }

    @Test
    public void fskBlackoutOpensErrorScreen() throws Exception {
        MainActivity main = PlayerTest.main();
        AppConf.getInstance().setServerTime(DateTime.now());
        // The span starts an hour from now, so the current time lies before it, and the blackout
        // applies at once.
        FskBlackoutRestrictionConfig.INSTANCE.updateConfig(true, new TimeSpan(DateTime.now().plusHours(1), DateTime.now().plusHours(2)));
        main.startLivestream();
        VideoPlayerActivity player = PlayerTest.follow(main);
        // The player closes itself and then starts the error activity, which follow picks up from
        // the player.
        assertTrue(player.isFinishing());
        Activity error = PlayerTest.follow(player);
        assertTrue(error instanceof FskBlackoutErrorActivity);
        assertTrue(AppRunner.describe(error), AppRunner.describe(error).contains("Livestream pausiert"));
    }

    @Test
    public void timerEndsLivestreamAtBlackout() throws Exception {
        MainActivity main = PlayerTest.main();
        AppConf.getInstance().setServerTime(DateTime.now());
        // The current time lies inside this span, so playback is allowed until the span ends in
        // 120 s.
        FskBlackoutRestrictionConfig.INSTANCE.updateConfig(true, new TimeSpan(DateTime.now().minusHours(1), DateTime.now().plusSeconds(120)));
        main.startLivestream();
        VideoPlayerActivity player = PlayerTest.follow(main);
        assertFalse(player.isFinishing());
        // No error activity has been started yet, because the blackout has not begun.
        assertNull(Shadows.shadowOf(player).getNextStartedActivity());
        // Advancing 120000 ms reaches the end of the span, so the player's timer must now close it
        // and open the error screen.
        PlayerTest.idle(120000);
        assertTrue(player.isFinishing());
        Activity error = PlayerTest.follow(player);
        assertTrue(error instanceof FskBlackoutErrorActivity);
    }

    @Test
    public void watershedBoundaries() {
        TimeSpan span = WatershedRestrictionConfig.INSTANCE.getTimeSpan();
        ContentItem item = new ContentItem();
        item.setKalturaClassificationRating("12A");
        // Both edges are excluded: at from and at to the rule is off, and one millisecond inside
        // either edge it is on. Only the 12A rating triggers it; a plain "12" does not, even
        // inside the window.
        assertFalse(watershedAt(span.getFrom(), item));
        assertTrue(watershedAt(span.getFrom().plusMillis(1), item));
        assertTrue(watershedAt(span.getTo().minusMillis(1), item));
        assertFalse(watershedAt(span.getTo(), item));
        item.setKalturaClassificationRating("12");
        assertFalse(watershedAt(span.getFrom().plusMillis(1), item));
    }

    /**
     * The lambda pins the clock at `at`, so each check sees that exact instant without touching
     * AppConf. The item is passed as an Object, the parameter type of the service method.
     */
    private static boolean watershedAt(DateTime at, Object item) {
        SynchronizedTimeProvider time = () -> at;
        return new RestrictionsService(time).doesWatershedRestrictionApplyTo(item);
    }

    @Test
    public void fskBoundaries() {
        AppConf.getInstance().setServerTime(DateTime.now());
        ContentItem live = LivestreamItemProviderInternal.INSTANCE.getLivestreamItem();
        // This service reads AppConf's synchronized clock, which the line above set to now.
        RestrictionsService service = new RestrictionsService(AppConf.getSynchronizedTimeProvider());
        FskBlackoutRestrictionConfig.INSTANCE.updateConfig(true, new TimeSpan(DateTime.now().plusSeconds(1), DateTime.now().plusHours(1)));
        // The span starts one second ahead, so now lies outside it and the livestream is blocked.
        assertTrue(service.doesFSKBlackoutRestrictionApplyTo(live));
        FskBlackoutRestrictionConfig.INSTANCE.updateConfig(true, new TimeSpan(DateTime.now().minusSeconds(1), DateTime.now().plusSeconds(1)));
        assertFalse(service.doesFSKBlackoutRestrictionApplyTo(live));
        // An ordinary ContentItem is never blocked, even while the livestream is.
        assertFalse(service.doesFSKBlackoutRestrictionApplyTo(new ContentItem()));
        FskBlackoutRestrictionConfig.INSTANCE.updateConfig(true, new TimeSpan(DateTime.now().minusHours(1), DateTime.now().minusSeconds(1)));
        assertTrue(service.doesFSKBlackoutRestrictionApplyTo(live));
        // Disabling the config lifts the blackout whatever span was set before.
        FskBlackoutRestrictionConfig.INSTANCE.updateConfig(false);
        assertFalse(service.doesFSKBlackoutRestrictionApplyTo(live));
    }
}

/*
 * Runs the app on a device with Play services and a discoverable Cast device. It checks the Cast
 * options and controls MainActivity shows. A video started before any connection plays locally;
 * once the route button connects and the receiver answers, the video moves to the receiver and the
 * expanded controls replace the player.
 */
package com.evtetec.dedisneychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.view.ExpandedControlsActivity;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.VideoPlayerActivity;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Cast on a device with Play services (the app builds Cast only then), with the cast stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.common", shadows = CastTest.PlayServicesPresent.class)
public class CastTest {

    /** Play services as a device that has them answers. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Success for any context, so the app takes its Cast branch.
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void aVideoPlayingWhenTheCastDeviceConnectsIsHandedToItAndItsControlsOpen() throws Exception {
        CastContext castContext = CastContext.getSharedInstance(RuntimeEnvironment.getApplication());
        // a device on the network, found while the app starts
        castContext.setDevice(new CastDevice("tv-1", "Wohnzimmer", "TV"));
        List<Activity> shown = AppRunner.start(null, "de", 4);
        MainActivity main = (MainActivity) shown.get(shown.size() - 1);
        // the options of the provider the manifest names
        assertEquals(main.getString(R.string.CHROMECAST_RECEIVER_ID), castContext.getCastOptions().getReceiverApplicationId());
        assertEquals(ExpandedControlsActivity.class.getName(),
                castContext.getCastOptions().getCastMediaOptions().getExpandedControllerActivityClassName());
        // Both containers stay hidden when Cast is not built, so VISIBLE confirms the Cast branch
        // ran.
        assertEquals(View.VISIBLE, main.findViewById(R.id.miniControllerContainer).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mediaRouteButtonContainer).getVisibility());

        ContentItem video = DatabaseManager.getInstance().getHomeVideos().blockingFirst().get(0);
        // not yet connected: the video plays here
        main.startVideo(video);
        Intent playerIntent = Shadows.shadowOf(main).getNextStartedActivity();
        // The local player is expected because no session exists yet.
        assertEquals(VideoPlayerActivity.class.getName(), playerIntent.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, playerIntent).setup().get();
        AppRunner.settle();

        player.findViewById(R.id.mediaRouteButton).performClick();
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        // The first message the session sends must be a getVersion request; the text before its
        // first space names the channel the answer goes back on.
        assertTrue(session.getSentMessages().toString(), session.getSentMessages().get(0).endsWith(" getVersion"));
        // the receiver answers on the app's channel: connected
        session.receiveMessage(session.getSentMessages().get(0).split(" ")[0], "1");
        AppRunner.settle();

        RemoteMediaClient remote = session.getRemoteMediaClient();
        MediaInfo media = remote.getCurrentItem().getMedia();
        // The remote item is matched by the video's Kaltura id, which must appear in its content
        // id.
        assertTrue(media.getContentId(), media.getContentId().contains(video.getKalturaId()));
        assertTrue(remote.isPlaying());
        Intent next = Shadows.shadowOf(player).getNextStartedActivity();
        assertEquals(ExpandedControlsActivity.class.getName(), next.getComponent().getClassName());
        // The local player ends itself once the remote controls are started.
        assertTrue(player.isFinishing());
        // Setting up the controls activity checks that it starts without throwing.
        Robolectric.buildActivity(ExpandedControlsActivity.class, next).setup();
    }
}

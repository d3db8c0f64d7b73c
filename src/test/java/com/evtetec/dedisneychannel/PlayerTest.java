/*
 * Robolectric tests of the video player opened from the main screen, built on a few static
 * helpers. main() reaches the main screen, item() reads a stored feed item by core id, and
 * follow() builds whatever activity was started last. idle() advances the main looper's clock, and
 * inFragments() and find() locate views by id and text. Each test opens the player with
 * main().startVideo and follow(), clicks its views, and lets work run with AppRunner.settle or
 * idle before asserting.
 */
package com.evtetec.dedisneychannel;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.dedisneychannel.model.interfaces.IVideoPlayerCallback;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.VideoPlayerActivity;
import com.evtetec.dedisneychannel.view.video.VideoPlayer;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.*;

/**
 * The video player as the main screen opens it: playback with the preroll request, subtitles,
 * options, mute, like, the more-videos pager with its EPG button, and headphone interruptions.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** Starts the app (German market) up to the main screen. */
    static MainActivity main() throws Exception {
        // The last activity shown is expected to be the main screen, and the assertion message
        // describes whatever screen was reached instead.
        List<Activity> shown = AppRunner.start(null, "de", 4);
        Activity last = shown.get(shown.size() - 1);
        assertTrue(AppRunner.describe(last), last instanceof MainActivity);
        return (MainActivity) last;
    }

    /** A feed item as stored by the splash. */
    static ContentItem item(String coreId) {
        // subscribeOn(Schedulers.io()) moves the query off the test thread, while blockingFirst
        // still makes the test thread wait for the first result.
        return DatabaseManager.getInstance().getContentItemByCoreId(coreId).subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** Builds the activity that the given one started last, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        // Settling first lets a startActivity that was posted to the looper happen before the
        // started intent is read.
        AppRunner.settle();
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity yields the one started after it.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started by " + from, next);
        // The class comes from the intent's component name, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast to T is unchecked, so asking for the wrong type fails only at the caller's
        // assignment.
        T started = (T) Robolectric.buildActivity(type, next).setup().get();
        AppRunner.settle();
        return started;
    }

    /**
     * idleFor moves the main looper's clock forward by ms and runs the tasks that fall due, so
     * idle(0) runs only what is already due.
     */
    static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The first view with this id (and text, if given) in the views of the activity's fragments. */
    static View inFragments(VideoPlayerActivity player, int id, String text) {
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            // Fragments whose view is null are skipped rather than searched.
            View found = fragment.getView() == null ? null : find(fragment.getView(), id, text);
            if (found != null) return found;
        }
        return null;
    }

    static View find(View view, int id, String text) {
        // Depth-first, parent before children, returning the first match. The text is compared
        // only when one is given, and then the matching view is cast to TextView. contentEquals
        // compares characters whatever CharSequence type the view holds.
        if (view.getId() == id && (text == null || text.contentEquals(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void playsItemAfterPrerollRequest() throws Exception {
        MainActivity main = main();
        main.startVideo(item("de-11"));
        VideoPlayerActivity player = follow(main);
        // adTagUrl is private and read by reflection, so renaming the field makes this test throw
        // NoSuchFieldException.
        Field adTag = VideoPlayer.class.getDeclaredField("adTagUrl");
        adTag.setAccessible(true);
        String adTagUrl = (String) adTag.get(player.getVideoPlayer());
        assertTrue(adTagUrl, adTagUrl != null && adTagUrl.contains("vid=de-show1-v1"));
        // no ad is served: the video plays
        assertTrue(player.getVideoPlayer().shouldBePlaying());
        assertEquals(com.google.android.exoplayer2.Player.STATE_READY, player.getVideoPlayer().getState());
        assertEquals("Show Eins: Folge 1", ((TextView) player.findViewById(R.id.episodeTitle)).getText().toString());

        // the chapter has started: a seek ends without starting it again
        int[] calls = new int[2];
        // The proxy returns null from every callback method and only counts onSeekEnd and
        // onChapterStart. A callback method with a primitive return type would throw
        // NullPointerException when unboxed.
        IVideoPlayerCallback counter = (IVideoPlayerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IVideoPlayerCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSeekEnd")) calls[0]++;
                    if (method.getName().equals("onChapterStart")) calls[1]++;
                    return null;
                });
        player.getVideoPlayer().addCallback(counter);
        player.getVideoPlayer().seekTo(2000);
        AppRunner.settle();
        // Exactly one seek end and zero chapter starts are expected after a single seek to 2000
        // ms.
        assertArrayEquals(new int[]{1, 0}, calls);
    }

    @Test
    public void subtitleChosenInOptionsShowsCuesOnTime() throws Exception {
        MainActivity main = main();
        main.startVideo(item("de-11"));
        VideoPlayerActivity player = follow(main);
        player.findViewById(R.id.toggleAudioSubsOptionsBtn).performClick();
        AppRunner.settle();
        // The search is limited to the subtitle options view, and the click goes to the parent of
        // the "Deutsch" label.
        View german = find(player.findViewById(R.id.subtitleOptions), R.id.videoOptionItem, "Deutsch");
        assertNotNull(AppRunner.describe(player), german);
        ((View) german.getParent()).performClick();
        AppRunner.settle();
        player.findViewById(R.id.togglePlayBtn).performClick();
        AppRunner.settle();
        TextView subtitle = player.findViewById(R.id.subtitleTextView);
        // Times and expected texts pair by index. The first cue shows at 1000 and still at 3999,
        // is gone at 4000, and the second cue shows at 5000, so a cue starts at its first
        // millisecond and is cleared at its end. idle(600) after each seek lets the subtitle view
        // update before it is read.
        int[] at = {999, 1000, 3999, 4000, 5000};
        String[] shown = {"", "Hallo! / ¡Hola!", "Hallo! / ¡Hola!", "", "Bis bald. / Hasta pronto."};
        for (int i = 0; i < at.length; i++) {
            player.getVideoPlayer().seekTo(at[i]);
            idle(600);
            assertEquals("at " + at[i] + " ms", shown[i], subtitle.getText().toString());
        }
    }

    @Test
    public void muteRestoresVolumeAndLikeIsStored() throws Exception {
        MainActivity main = main();
        ContentItem item = item("de-12");
        main.startVideo(item);
        VideoPlayerActivity player = follow(main);
        AudioManager audio = (AudioManager) player.getSystemService(Activity.AUDIO_SERVICE);
        // A volume of 5 rather than 0 or the maximum checks that unmuting restores the exact
        // earlier level.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        player.findViewById(R.id.toggleMuteBtnBg).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        idle(0);
        player.findViewById(R.id.toggleMuteBtnBg).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        idle(0);
        player.findViewById(R.id.favoriteBtn).performClick();
        AppRunner.settle();
        // The reaction is looked up by the item's id, not its core id.
        assertTrue(DatabaseManager.getReactionByContent(item.getId()).subscribeOn(Schedulers.io()).blockingFirst().isFavorited());
    }

    @Test
    public void pauseOffersMoreVideosAndEpgReturnsToOverview() throws Exception {
        MainActivity main = main();
        main.startVideo(item("de-11"));
        VideoPlayerActivity player = follow(main);
        player.findViewById(R.id.togglePlayBtn).performClick();
        AppRunner.settle();
        // After the play toggle, the next episode is found by its title text anywhere in the
        // player's fragment views.
        View next = inFragments(player, R.id.title, "Show Eins: Folge 2");
        assertNotNull(AppRunner.describe(player), next);
        next.performClick();
        AppRunner.settle();
        assertEquals("Show Eins: Folge 2", ((TextView) player.findViewById(R.id.episodeTitle)).getText().toString());
        assertTrue(player.getVideoPlayer().shouldBePlaying());

        player.findViewById(R.id.togglePlayBtn).performClick();
        AppRunner.settle();
        // inFragments returns null when no on-air button is present, and the click would then
        // throw NullPointerException.
        inFragments(player, R.id.onAirBtn, null).performClick();
        assertTrue(player.isFinishing());
        // Robolectric does not deliver activity results itself, so the player's result code and
        // intent are handed to the main screen by hand. The main screen's view pager is then
        // expected on page 2.
        Shadows.shadowOf(main).receiveResult(new Intent(main, VideoPlayerActivity.class),
                Shadows.shadowOf(player).getResultCode(), Shadows.shadowOf(player).getResultIntent());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
    }

    @Test
    public void becomingNoisyPausesUntilHeadsetIsBack() throws Exception {
        MainActivity main = main();
        main.startVideo(item("de-11"));
        VideoPlayerActivity player = follow(main);
        player.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppRunner.settle();
        assertFalse(player.getVideoPlayer().shouldBePlaying());
        // Headset-plug state 1 follows the noisy broadcast that paused playback, and playback is
        // expected to resume.
        player.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        AppRunner.settle();
        assertTrue(player.getVideoPlayer().shouldBePlaying());
    }
}

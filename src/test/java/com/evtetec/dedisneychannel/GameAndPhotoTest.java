/*
 * Checks the two detail activities the main screen starts for games and social photos. It reuses
 * PlayerTest's helpers to start the app, read stored feed items by core id and build whatever
 * activity the main screen launched. The game test follows the preroll into the loaded game page,
 * then the back-press overlay, whose discover-more button finishes with result code 2; that result
 * goes back to the main screen and returns the pager to home.
 */
package com.evtetec.dedisneychannel;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.view.GameDetailActivity;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.SocialDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.*;

/**
 * Game and photo detail as the main screen opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAndPhotoTest {

    @Test
    public void gameAfterPrerollThenDiscoverMore() throws Exception {
        MainActivity main = PlayerTest.main();
        ContentItem game = PlayerTest.item("de-13");
        main.startGame(game);
        GameDetailActivity detail = PlayerTest.follow(main);
        WebView web = detail.findViewById(R.id.activity_game);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.game_detail_ad_player).getVisibility());
        // Nothing is loaded into the WebView while the preroll player is showing.
        assertNull(Shadows.shadowOf(web).getLastLoadedUrl());
        // the loading spinner shows its frames until the game starts
        ImageView spinner = detail.findViewById(R.id.game_detail_spinner_animation);
        assertNotNull(((BitmapDrawable) spinner.getDrawable()).getBitmap());
        // the preroll clip (no ad is served; its playlist lasts 30 s) plays to its end
        for (int i = 0; i < 3 && Shadows.shadowOf(web).getLastLoadedUrl() == null; i++) {
            AppRunner.settle();
        }
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://localhost:8089/games/de-show1.html", Shadows.shadowOf(web).getLastLoadedUrl());

        ((ViewPager) main.findViewById(R.id.mainViewPager)).setCurrentItem(1);
        detail.onBackPressed();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.game_detail_overlay).getVisibility());
        detail.findViewById(R.id.game_detail_discover_more).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(2, Shadows.shadowOf(detail).getResultCode());
        // Robolectric does not deliver activity results by itself, so the detail's code and intent
        // are handed to the main screen by hand.
        Shadows.shadowOf(main).receiveResult(new Intent(main, GameDetailActivity.class), 2, Shadows.shadowOf(detail).getResultIntent());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
    }

    @Test
    public void photoShowsAndCloses() throws Exception {
        MainActivity main = PlayerTest.main();
        main.startSocial(PlayerTest.item("de-14"));
        SocialDetailActivity photo = PlayerTest.follow(main);
        assertEquals("Show Eins: Foto 1", ((TextView) photo.findViewById(R.id.socialDetailTitle)).getText().toString());
        photo.findViewById(R.id.socialDetailCloseButton).performClick();
        assertTrue(photo.isFinishing());
    }
}

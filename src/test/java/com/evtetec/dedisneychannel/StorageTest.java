/*
 * Writes hearts and feed texts into the Room database and reads them back through DatabaseManager
 * and TextManager. Every write goes through onIo, which runs it on the io scheduler and blocks
 * until it is done; reads subscribe on io as well. The text test checks the order of fallbacks,
 * from a stored value to a string resource to the key itself. It then checks the error a
 * single-text query gives after the localisations are cleared.
 */
package com.evtetec.dedisneychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.EmptyResultSetException;

import com.evtetec.dedisneychannel.model.TextManager;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.Localisation;
import com.evtetec.dedisneychannel.model.room.entities.Reaction;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Hearts and feed texts kept in the app's Room database, written and read through DatabaseManager and
 * TextManager on the io scheduler, as the presenters and ContentManager do.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private static void onIo(Action action) {
        // Room refuses database access on the main thread unless that is allowed, and blocking
        // here keeps each write finished before the next assertion.
        Completable.fromAction(action).subscribeOn(Schedulers.io()).blockingAwait();
    }

    private static boolean hearted(String contentId) {
        // A content id with no stored reaction reads as not favorited, as the first assertion
        // below shows.
        return DatabaseManager.getReactionByContent(contentId).subscribeOn(Schedulers.io()).blockingFirst().isFavorited();
    }

    @Test
    public void heartIsStoredAndRemoved() throws Exception {
        assertFalse(hearted("video-1"));
        onIo(() -> DatabaseManager.insertReaction(new Reaction("video-1", true)));
        assertTrue(hearted("video-1"));
        assertFalse(hearted("video-2"));
        // un-hearting passes favorited false, as ShowDetailFragment does
        onIo(() -> DatabaseManager.deleteReaction(new Reaction("video-1", false)));
        assertFalse(hearted("video-1"));
    }

    @Test
    public void feedTextsAreReadBackWithResourceFallback() throws Exception {
        // app_name is stored with a null value so that the resource fallback must supply its text.
        onIo(() -> TextManager.getInstance().insertTexts(Arrays.asList(
                new Localisation("connection_changed_wifi", "Jetzt im WLAN"), new Localisation("app_name", null))));
        List<String> keys = new ArrayList<>(Arrays.asList("connection_changed_wifi", "app_name", "title_home"));
        HashMap<String, Integer> defaults = ResourceUtils.provideDefaultStringResources(
                RuntimeEnvironment.getApplication(), "com.evtetec.dedisneychannel", keys);

        HashMap<String, String> texts = TextManager.getInstance().getTexts(keys, defaults)
                .subscribeOn(Schedulers.io()).blockingFirst();
        // A stored value wins, a null value falls back to the app's string resource, and a key
        // with neither comes back as the key itself.
        assertEquals("Jetzt im WLAN", texts.get("connection_changed_wifi"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), texts.get("app_name"));
        assertEquals("title_home", texts.get("title_home"));
        assertEquals("Jetzt im WLAN", TextManager.getInstance().getText("connection_changed_wifi")
                .subscribeOn(Schedulers.io()).blockingGet().getValue());

        onIo(DatabaseManager::resetLocalisations);
        Throwable error = TextManager.getInstance().getText("connection_changed_wifi")
                .subscribeOn(Schedulers.io()).ignoreElement().blockingGet();
        // Once the localisations are reset, a single-text query gives no value and ends with
        // EmptyResultSetException instead.
        assertTrue(error instanceof EmptyResultSetException);
    }
}

/*
 * Starts the app with the German country choice and checks two ad paths. One is the inline native
 * ad inserted into a show's item list, with its unit, request parameters and hidden holder. The
 * other is a full-screen template ad handed to MainActivity, with its text, its third-party pixel
 * request and its removal on back. The ad request is read from Timber log messages and the pixel
 * fetch from standard output.
 */
package com.evtetec.dedisneychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.presenter.wrapper.FullScreenNativeAdConverter;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.enums.AdvertisementType;
import com.evtetec.dedisneychannel.view.enums.FilterOptions;
import com.evtetec.dedisneychannel.view.fragments.AdvertisementFragment;
import com.evtetec.dedisneychannel.view.recycler.viewHolder.InlineAdViewHolder;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import timber.log.Timber;

/**
 * Ads with the German feed (adverts: inline_frequency 4, native unit "/1000/de/native").
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Four steps of AppRunner.start are taken to end on MainActivity; the cast fails with
     * ClassCastException if the last activity shown is another one.
     */
    private static MainActivity startMain() throws Exception {
        List<Activity> shown = AppRunner.start(null, "de", 4);
        return (MainActivity) shown.get(shown.size() - 1);
    }

    @Test
    public void showDetailGetsAnInlineAdAfterEveryFourthItemWithTheFeedsUnitAndTargeting() throws Exception {
        List<String> log = new ArrayList<>();
        // Collects every Timber message in order so the ad request line can be searched for later.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        });
        MainActivity main = startMain();
        Show showOne = null;
        // blockingFirst takes the first list the database emits; showOne stays null if no show has
        // the id show1.
        for (Show show : DatabaseManager.getShows().blockingFirst()) {
            if (show.getId().equals("show1")) showOne = show;
        }
        // as a show tap on the home page does
        main.showShowDetail(showOne, "HomeFragment", FilterOptions.ALL);
        AppRunner.settle();

        RecyclerView list = main.findViewById(R.id.itemList);
        // Laying the list out 8000 pixels high attaches all six rows, because
        // findViewHolderForAdapterPosition finds only holders that are laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        // five items of the show: the ad follows the fourth
        assertEquals(6, list.getAdapter().getItemCount());
        List<Integer> adPositions = new ArrayList<>();
        // Records every position whose holder is an inline ad, so a second ad would also fail the
        // next check.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.findViewHolderForAdapterPosition(i) instanceof InlineAdViewHolder) adPositions.add(i);
        }
        assertEquals(Arrays.asList(4), adPositions);

        InlineAdViewHolder ad = (InlineAdViewHolder) list.findViewHolderForAdapterPosition(4);
        // The feed's native unit with the show's own suffix appended.
        assertEquals("/1000/de/native/show-eins", ad.adView.getAdUnitId());
        // the DFP request the view loads carries the app version and the CMS key
        String request = null;
        for (String line : log) {
            // The last matching line wins if the ad was requested more than once.
            if (line.startsWith("Loading InlineAd /1000/de/native/show-eins")) request = line;
        }
        assertNotNull(request);
        // The line itself is the failure message, so a mismatch shows the parameters that were
        // sent.
        assertTrue(request, request.contains("version=1.0") && request.contains("disneycms=twc-app"));
        // hidden until the ad service answers, which it never does under Robolectric
        assertEquals(View.GONE, ad.adholder.getVisibility());
    }

    @Test
    public void aHandedInFullScreenAdShowsAndSendsItsThirdPartyPixel() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        // Every byte still reaches the console and is also kept in out; autoflush writes each
        // println through at once.
        System.setOut(new PrintStream(new TeeStream(original, out), true));
        try {
            MainActivity main = startMain();
            // The pixel URL carries the CACHEBUSTER placeholder; the check below expects it to be
            // fetched with digits in its place.
            NativeCustomTemplateAd template = new TemplateAd("Werbung", "http://localhost:8089/pixel/ad-1?cb=CACHEBUSTER");
            // what MainPresenter does with an ad the SDK hands in
            main.showAd(new FullScreenNativeAdConverter(AdvertisementType.IMAGE).apply(template));
            AppRunner.settle();

            AdvertisementFragment fragment = (AdvertisementFragment) main.getSupportFragmentManager()
                    .findFragmentByTag(AdvertisementFragment.FRAGMENT_TAG);
            assertNotNull(fragment);
            // describe lists visible texts in quotes, so the title must be shown on screen and not
            // merely stored.
            assertTrue(AppRunner.describe(main), AppRunner.describe(main).contains("\"Werbung\""));
            // Matches a logged request such as GET /pixel/ad-1?cb= followed by digits, answered
            // with 200; (?s) lets the pattern span the other lines of output.
            assertTrue(out.toString(), out.toString().matches("(?s).*GET /pixel/ad-1\\?cb=\\d+ -> 200.*"));

            // Back must remove the ad fragment, which the null lookup after settling confirms.
            main.onBackPressed();
            AppRunner.settle();
            assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(AdvertisementFragment.FRAGMENT_TAG));
        } finally {
            // Restored even when an assertion fails, so later tests print to the real console.
            System.setOut(original);
        }
    }

    /** A native template ad as the ad service hands it over: texts, images and clicks. */
    private static class TemplateAd implements NativeCustomTemplateAd {
        private final String title;
        private final String pixel;

        TemplateAd(String title, String pixel) {
            this.title = title;
            this.pixel = pixel;
        }

        @Override
        public CharSequence getText(String asset) {
            // The title for Advertisement, the pixel URL for 3rdparty, null for any other asset.
            return asset.equals("Advertisement") ? title : asset.equals("3rdparty") ? pixel : null;
        }

        @Override
        public NativeAd.Image getImage(String asset) {
            // Any asset name yields an image: a solid colour drawable and a URL ending in the
            // asset name.
            return new NativeAd.Image() {
                @Override
                public Drawable getDrawable() {
                    return new ColorDrawable(0xff336699);
                }

                @Override
                public Uri getUri() {
                    return Uri.parse("http://localhost:8089/img/" + asset + ".png");
                }

                @Override
                public double getScale() {
                    return 1;
                }
            };
        }

        @Override
        public List<String> getAvailableAssetNames() {
            return Arrays.asList("Advertisement", "3rdparty", "bgimage", "fgimage");
        }

        @Override
        public String getCustomTemplateId() {
            return "tpl-image";
        }

        /**
         * Clicks and impressions are accepted and ignored.
         */
        @Override
        public void performClick(String asset) {
        }

        @Override
        public void recordImpression() {
        }
    }

    /**
     * Duplicates everything written into two streams.
     */
    private static class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream a;
        private final java.io.OutputStream b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }
    }
}

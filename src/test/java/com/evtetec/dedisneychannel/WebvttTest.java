/*
 * Runs the subtitle loader end to end: load() writes the given texts into a new temporary folder,
 * serves that folder over local HTTP on port 8089, and starts a WebvttLoader whose listener
 * appends its result to results. A test then reads either a WebvttSubtitle or an error String from
 * results. The first test checks cue times, text and layout settings on a sample with a header, a
 * note, a malformed cue and positioned cues. The second checks a missing path and a file that has
 * no header.
 */
package com.evtetec.dedisneychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Layout;

import com.evtetec.dedisneychannel.model.video.WebvttLoader;
import com.evtetec.dedisneychannel.model.video.text.Cue;
import com.evtetec.dedisneychannel.model.video.text.webvtt.WebvttSubtitle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/**
 * Subtitles as the player gets them: WebvttLoader fetches a cue file from the API stand-in and parses it, and
 * the cues are looked up by playback time (in microseconds) as WEBVTTSubtitleRenderer does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebvttTest {

    /**
     * A byte order mark comes before the header. The cue whose end time holds a letter is the one
     * the first test expects to be dropped. The last cue ends at 67.25 seconds, which sets the
     * last event time.
     */
    private static final String VTT = "\uFEFFWEBVTT\n"
            + "\n"
            + "NOTE made for this test\n"
            + "\n"
            + "1\n"
            + "00:00:01.000 --> 00:00:03.500\n"
            + "First line\n"
            + "second line\n"
            + "\n"
            + "2\n"
            + "00:00:02.000 --> 00:00:0x.000\n"
            + "malformed cue\n"
            + "\n"
            + "00:00:04.000 --> 00:00:06.000 line:10% position:20% align:start size:50%\n"
            + "Positioned\n"
            + "\n"
            + "00:00:05.000 --> 00:01:07.250\n"
            + "Below\n";

    /**
     * Holds a subtitle object on success and a message String on error. Every load() call appends
     * to this list, so a test that loads twice must clear it in between.
     */
    private final List<Object> results = new ArrayList<>();

    /** Serves the given files (path -> text) and runs the loader on one of them until it reports. */
    private void load(String path, String[][] files) throws IOException {
        // A fresh folder on each call means files from an earlier load are never served. When the
        // port is already served in this JVM, ApiServer.start only switches it to this folder.
        File data = Files.createTempDirectory("vtt").toFile();
        for (String[] file : files) {
            File target = new File(data, file[0]);
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), file[1].getBytes(StandardCharsets.UTF_8));
        }
        ApiServer.start(8089, data);
        WebvttLoader loader = new WebvttLoader("http://localhost:8089/" + path);
        loader.addListener(new WebvttLoader.WebvttLoaderListener() {
            @Override
            public void onWebvttLoaded(WebvttLoader l, WebvttSubtitle webvttSubtitle) {
                results.add(webvttSubtitle);
            }

            @Override
            public void onWebvttError(WebvttLoader l, String message) {
                results.add(message);
            }
        });
        loader.load();
        // Settles at most ten times and stops as soon as a listener has reported. If nothing
        // arrives, results stays empty and the test's get(0) throws.
        for (int i = 0; i < 10 && results.isEmpty(); i++) {
            AppRunner.settle();
        }
    }

    @Test
    public void loadedCuesShowAtTheirTimes() throws IOException {
        load("subtitles/show.vtt", new String[][] {{"subtitles/show.vtt", VTT}});
        WebvttSubtitle subtitle = (WebvttSubtitle) results.get(0);

        // the malformed cue is skipped: three cues, two event times each
        assertEquals(6, subtitle.getEventTimeCount());
        // 00:01:07.250 is 67.25 s, which is 67,250,000 microseconds: the end of the last cue.
        assertEquals(67_250_000L, subtitle.getLastEventTime());
        // 999,999 microseconds is just before the first cue starts at one second.
        assertTrue(subtitle.getCues(999_999L).isEmpty());

        List<Cue> cues = subtitle.getCues(2_000_000L);
        assertEquals(1, cues.size());
        assertEquals("First line\nsecond line", cues.get(0).text.toString());
        // 3,500,000 is exactly the first cue's end, and nothing shows there, so a cue's end time
        // is exclusive.
        assertTrue(subtitle.getCues(3_500_000L).isEmpty());

        // a plain cue comes first (the renderer shows the first), the positioned one after it with its settings
        cues = subtitle.getCues(5_500_000L);
        // At 5.5 s two cues overlap: the positioned cue (4 to 6 s) and the last cue (5 to 67.25
        // s).
        assertEquals(2, cues.size());
        assertEquals("Below", cues.get(0).text.toString());
        Cue positioned = cues.get(1);
        assertEquals("Positioned", positioned.text.toString());
        assertEquals(10, positioned.line);
        assertEquals(20, positioned.position);
        // The cue setting align:start is expected to map to ALIGN_NORMAL.
        assertEquals(Layout.Alignment.ALIGN_NORMAL, positioned.alignment);
        assertEquals(50, positioned.size);
    }

    @Test
    public void missingOrBrokenFileReachesTheErrorListener() throws IOException {
        String[][] files = {{"subtitles/broken.vtt", "00:00:01.000 --> 00:00:02.000\nno header\n"}};
        // Only broken.vtt exists and the subtitles folder has no _any.* file, so the server
        // answers 404 for none.vtt.
        load("subtitles/none.vtt", files);
        assertEquals("Got response code : 404", results.get(0));

        // Cleared because load() appends to the same list.
        results.clear();
        // broken.vtt is served with status 200 but lacks the WEBVTT header. The test only requires
        // that exactly one String message arrives, not what it says.
        load("subtitles/broken.vtt", files);
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof String);
    }
}

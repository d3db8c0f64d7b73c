/*
 * A BufferedReader walks the stream line by line. For each cue block, parse calls parseCue, which
 * reads the timing line, the settings and the text, and leaves the reader after the block's blank
 * line. skipBlock consumes blocks that are dropped. Small helpers turn single values into
 * microseconds, whole percentages, line numbers or alignments, with -1 or null for unset. Cues are
 * collected in file order and passed, together with the offset, to WebvttSubtitle.
 */
package com.evtetec.dedisneychannel.model.video.text.webvtt;

import android.text.Layout;
import android.util.Log;

import com.evtetec.dedisneychannel.model.video.text.SubtitleParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a WebVTT file: the "WEBVTT" header, then blocks separated by blank lines. A cue block is
 * an optional identifier line, a timing line "start --> end" with optional settings (line,
 * position, align, size) and one or more text lines. NOTE, STYLE and REGION blocks are skipped.
 * Cue times are in microseconds, counted from startTimeUs.
 * <p>
 * With strict parsing a malformed cue fails the whole file; otherwise it is skipped and parsing
 * goes on with the next block. A setting with a value it cannot read is ignored.
 */
public final class WebvttParser implements SubtitleParser {

  private static final String TAG = "WebvttParser";
  private static final String MIME_TYPE = "text/vtt";

  /**
   * Allows an optional byte order mark before WEBVTT and any text after a space or tab, but
   * rejects "WEBVTTX".
   */
  private static final Pattern HEADER = Pattern.compile("^\uFEFF?WEBVTT([ \t].*)?$");
  /**
   * Groups 1 and 2 are the raw start and end tokens, which TIMESTAMP checks later; group 3 is the
   * rest of the line, holding the settings.
   */
  private static final Pattern CUE_TIMING = Pattern.compile("^(\\S+)[ \t]+-->[ \t]+(\\S+)(.*)$");
  /**
   * Hours are optional and unbounded, minutes and seconds must be 00 to 59, and milliseconds
   * exactly three digits, as in "1:02:03.004" or "02:03.004".
   */
  private static final Pattern TIMESTAMP = Pattern.compile("^(?:(\\d+):)?([0-5]\\d):([0-5]\\d)\\.(\\d{3})$");
  private static final Pattern NON_CUE_BLOCK = Pattern.compile("^(NOTE|STYLE|REGION)([ \t].*)?$");
  /**
   * Digits with an optional fraction before %, so "50%" and "12.5%" match but ".5%" and "-5%" do
   * not.
   */
  private static final Pattern PERCENTAGE = Pattern.compile("^(\\d+(?:\\.\\d+)?)%$");

  private final boolean strictParsing;

  public WebvttParser(boolean strictParsing) {
    this.strictParsing = strictParsing;
  }

  @Override
  public boolean canParse(String mimeType) {
    return MIME_TYPE.equals(mimeType);
  }

  @Override
  public WebvttSubtitle parse(InputStream data, String cacheKey, long startTimeUs) throws IOException {
    // The bytes are always decoded as UTF-8. A byte order mark stays in the first line as a
    // character, which is why HEADER accepts one.
    BufferedReader reader = new BufferedReader(new InputStreamReader(data, Charset.forName("UTF-8")));

    String line = reader.readLine();
    // An empty stream gives a null first line and fails here with the same error as a wrong
    // header.
    if (line == null || !HEADER.matcher(line).matches()) {
      throw new IOException("Expected WEBVTT header, got: " + line);
    }
    // The rest of the header block carries nothing the cues need.
    skipBlock(reader);

    List<WebvttCue> cues = new ArrayList<>();
    while ((line = reader.readLine()) != null) {
      if (line.trim().isEmpty()) {
        continue;
      }
      if (NON_CUE_BLOCK.matcher(line).matches()) {
        skipBlock(reader);
        continue;
      }
      // A first line without "-->" is the cue identifier; the timing line follows it.
      String timingLine = line.contains("-->") ? line : reader.readLine();
      // When the data ends right after an identifier, the timing line is null and the cue counts
      // as malformed.
      WebvttCue cue = timingLine == null ? null : parseCue(timingLine, reader, startTimeUs);
      if (cue != null) {
        cues.add(cue);
      } else if (strictParsing) {
        throw new IOException("Malformed cue: " + line);
      } else {
        Log.w(TAG, "Skipping malformed cue: " + line);
        // parseCue returns null without reading the text, so the rest of the block is skipped
        // here. If the line after an identifier was already blank, that line ended the block, and
        // skipping again would swallow the next block.
        if (timingLine != null && !timingLine.trim().isEmpty()) {
          skipBlock(reader);
        }
      }
    }
    return new WebvttSubtitle(cues, startTimeUs);
  }

  /**
   * Reads the text lines that follow a timing line; returns null (leaving the text unread) when
   * the timing line is malformed or the cue ends before it starts.
   */
  private WebvttCue parseCue(String timingLine, BufferedReader reader, long startTimeUs)
      throws IOException {
    Matcher matcher = CUE_TIMING.matcher(timingLine.trim());
    if (!matcher.matches()) {
      return null;
    }
    long start = parseTimestampUs(matcher.group(1));
    long end = parseTimestampUs(matcher.group(2));
    // An unreadable timestamp gives -1, so start < 0 catches a bad start. A bad end, or one equal
    // to or before the start (for example 00:05.000 --> 00:05.000), fails the second test.
    if (start < 0 || end <= start) {
      return null;
    }

    int lineNum = -1;
    int position = -1;
    Layout.Alignment alignment = null;
    int size = -1;
    // An empty remainder splits into one empty string, which has no colon, so the loop skips it.
    for (String setting : matcher.group(3).trim().split("[ \t]+")) {
      int colon = setting.indexOf(':');
      if (colon <= 0) {
        continue;
      }
      String name = setting.substring(0, colon);
      // "line:90%,end" or "position:10%,line-left": the anchor after the comma is not kept.
      String value = setting.substring(colon + 1).split(",")[0];
      switch (name) {
        case "line":
          // A value ending in % is a percentage, and anything else must be a plain line number.
          // For example, "line:90%" gives 90, while "line:-1" gives -1, the same as unset.
          lineNum = value.endsWith("%") ? parsePercentage(value) : parseLineNumber(value);
          break;
        case "position":
          position = parsePercentage(value);
          break;
        case "align":
          alignment = parseAlignment(value);
          break;
        case "size":
          size = parsePercentage(value);
          break;
        default:
          Log.w(TAG, "Unknown cue setting: " + setting);
      }
    }

    StringBuilder text = new StringBuilder();
    String line;
    // The text ends at the first blank line or at the end of the data. That blank line is consumed
    // here, so parse resumes at the next block.
    while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
      if (text.length() > 0) {
        text.append('\n');
      }
      text.append(line.trim());
    }
    // Times are shifted by startTimeUs, so a cue at 00:01.000 in a subtitle starting at 5,000,000
    // us lands at 6,000,000 us.
    return new WebvttCue(startTimeUs + start, startTimeUs + end, text.toString(),
        lineNum, position, alignment, size);
  }

  /**
   * "[hh:]mm:ss.ttt" in microseconds, or -1 when it is not a timestamp.
   */
  private static long parseTimestampUs(String timestamp) {
    Matcher matcher = TIMESTAMP.matcher(timestamp);
    if (!matcher.matches()) {
      return -1;
    }
    long hours = matcher.group(1) == null ? 0 : Long.parseLong(matcher.group(1));
    // For example, "1:02:03.004" gives (1*60+2)*60+3 = 3723 s, times 1000 plus 4 = 3,723,004 ms,
    // returned as 3,723,004,000 us.
    long ms = ((hours * 60 + Long.parseLong(matcher.group(2))) * 60
        + Long.parseLong(matcher.group(3))) * 1000 + Long.parseLong(matcher.group(4));
    return ms * 1000;
  }

  /** "50%" or "12.5%" as a whole percentage (0..100), or -1 when invalid. */
  private static int parsePercentage(String value) {
    Matcher matcher = PERCENTAGE.matcher(value);
    if (!matcher.matches()) {
      Log.w(TAG, "Invalid percentage: " + value);
      return -1;
    }
    // Math.round rounds halves up, so "12.5%" gives 13 and "99.6%" gives 100. "100.4%" rounds to
    // 100 and is kept, while "100.5%" gives 101 and is rejected.
    int percentage = Math.round(Float.parseFloat(matcher.group(1)));
    return percentage <= 100 ? percentage : -1;
  }

  /** A line number counted from the top; negative numbers (from the bottom) are not kept. */
  private static int parseLineNumber(String value) {
    // At most nine digits, so Integer.parseInt cannot overflow; a leading minus fails the match.
    if (!value.matches("\\d{1,9}")) {
      Log.w(TAG, "Unsupported line value: " + value);
      return -1;
    }
    return Integer.parseInt(value);
  }

  private static Layout.Alignment parseAlignment(String value) {
    switch (value) {
      case "start":
      case "left":
        return Layout.Alignment.ALIGN_NORMAL;
      case "center":
      case "middle":
        return Layout.Alignment.ALIGN_CENTER;
      case "end":
      case "right":
        return Layout.Alignment.ALIGN_OPPOSITE;
      default:
        Log.w(TAG, "Invalid align value: " + value);
        return null;
    }
  }

  /** Reads up to and including the next blank line (or the end of the data). */
  private static void skipBlock(BufferedReader reader) throws IOException {
    String line;
    while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
      // skip
    }
  }
}

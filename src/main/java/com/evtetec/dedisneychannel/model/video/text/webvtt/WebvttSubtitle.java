/*
 * The constructor flattens each cue's start and end into one array and sorts it. The event-time
 * methods then answer by index or by a scan of that array, while getCues walks all cues on each
 * call. Cue times already include the subtitle's start offset.
 */
package com.evtetec.dedisneychannel.model.video.text.webvtt;

import com.evtetec.dedisneychannel.model.video.text.Cue;
import com.evtetec.dedisneychannel.model.video.text.Subtitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The cues of one WebVTT file. The event times are the sorted start and end times of all cues.
 */
public final class WebvttSubtitle implements Subtitle {

  private final List<WebvttCue> cues;
  private final long startTimeUs;
  private final long[] sortedEventTimesUs;

  public WebvttSubtitle(List<WebvttCue> cues, long startTimeUs) {
    this.cues = cues;
    this.startTimeUs = startTimeUs;
    // Two slots per cue: cue i puts its start at 2i and its end at 2i+1 before the sort mixes
    // them, and equal times stay as duplicates.
    sortedEventTimesUs = new long[cues.size() * 2];
    for (int i = 0; i < cues.size(); i++) {
      sortedEventTimesUs[i * 2] = cues.get(i).startTime;
      sortedEventTimesUs[i * 2 + 1] = cues.get(i).endTime;
    }
    Arrays.sort(sortedEventTimesUs);
  }

  @Override
  public long getStartTime() {
    return startTimeUs;
  }

  @Override
  public int getEventTimeCount() {
    return sortedEventTimesUs.length;
  }

  @Override
  public long getEventTime(int index) {
    return sortedEventTimesUs[index];
  }

  @Override
  public long getLastEventTime() {
    // With no cues there are no events, and the answer is -1.
    return sortedEventTimesUs.length == 0 ? -1 : sortedEventTimesUs[sortedEventTimesUs.length - 1];
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // A linear scan for the first time strictly after timeUs. For example, with events {1, 3, 3,
    // 7}, timeUs 3 gives index 3, and timeUs 7 or later gives -1.
    for (int i = 0; i < sortedEventTimesUs.length; i++) {
      if (sortedEventTimesUs[i] > timeUs) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The cues shown at timeUs (start inclusive, end exclusive). All normal cues (no line or
   * position) are joined, in file order, into one cue so they are drawn as one block; positioned
   * cues are returned as they are, after it.
   */
  @Override
  public List<Cue> getCues(long timeUs) {
    List<Cue> positioned = new ArrayList<>();
    StringBuilder normalText = null;
    WebvttCue firstNormal = null;
    for (WebvttCue cue : cues) {
      if (cue.startTime > timeUs || timeUs >= cue.endTime) {
        continue;
      }
      if (!cue.isNormalCue()) {
        positioned.add(cue);
      } else if (firstNormal == null) {
        firstNormal = cue;
      } else {
        // The builder is made only for a second normal cue, so a single normal cue is returned
        // untouched, with its own settings.
        if (normalText == null) {
          normalText = new StringBuilder(firstNormal.text);
        }
        normalText.append('\n').append(cue.text);
      }
    }
    if (firstNormal == null) {
      // With nothing shown, the immutable empty list is returned, so callers must not add to it.
      return positioned.isEmpty() ? Collections.<Cue>emptyList() : positioned;
    }
    List<Cue> result = new ArrayList<>(positioned.size() + 1);
    result.add(normalText == null ? firstNormal : new WebvttCue(normalText.toString()));
    result.addAll(positioned);
    return result;
  }
}

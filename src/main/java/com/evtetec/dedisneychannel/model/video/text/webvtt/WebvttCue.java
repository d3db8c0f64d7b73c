package com.evtetec.dedisneychannel.model.video.text.webvtt;

import android.text.Layout;

import com.evtetec.dedisneychannel.model.video.text.Cue;

/**
 * A representation of a WebVTT cue.
 */
final class WebvttCue extends Cue {

  public final long startTime;
  public final long endTime;

  /**
   * Creates a normal cue with the given text and unknown start and end times.
   *
   * @param text The cue text.
   */
  public WebvttCue(CharSequence text) {
    // -1 marks both start and end time as unknown.
    this(-1, -1, text);
  }

  /**
   * Creates a normal cue with the given text, start and end time.
   *
   * @param startTime The start time.
   * @param endTime The end time.
   * @param text The cue text.
   */
  public WebvttCue(long startTime, long endTime, CharSequence text) {
    // -1 for line, position and size and a null alignment mean unset, so such a cue counts as
    // normal.
    this(startTime, endTime, text, -1, -1, null, -1);
  }

  /**
   * Creates a special cue with the given text, start and end time, line, position, alignment and size.
   *
   * @param startTime The start time.
   * @param endTime The end time.
   * @param text The cue text.
   * @param line The line of the cue, or -1 if unset.
   * @param position The position of the cue, or -1 if unset.
   * @param alignment The alignment of the cue.
   * @param size The size of the cue.
   */
  public WebvttCue(
      long startTime,
      long endTime,
      CharSequence text,
      int line,
      int position,
      Layout.Alignment alignment,
      int size) {
    super(text, line, position, alignment, size);
    this.startTime = startTime;
    this.endTime = endTime;
  }

  /**
   * Check if cue is a normal one (line and position are not defined).
   */
  public boolean isNormalCue() {
    // Only line and position are checked, so a cue with just size or alignment set still counts as
    // normal.
    return line == -1 && position == -1;
  }

}

/*
 * Plain immutable value whose public final fields are read directly by the code that draws
 * subtitles. The constructor stores its arguments without checking them, so callers must keep the
 * -1 and null conventions.
 */
package com.evtetec.dedisneychannel.model.video.text;

import android.text.Layout;

/**
 * One piece of subtitle text with its placement; -1 (and a null alignment) mean unset.
 */
public class Cue {

  /** The cue text; line breaks are "\n". */
  public final CharSequence text;
  /** The line (a line number, or a percentage of the video height), or -1 if unset. */
  public final int line;
  /** The position as a percentage of the video width, or -1 if unset. */
  public final int position;
  /** The text alignment, or null if unset. */
  public final Layout.Alignment alignment;
  /** The width of the cue box as a percentage of the video width, or -1 if unset. */
  public final int size;

  /**
   * No range check is made, so a percentage above 100 is stored as given.
   */
  public Cue(CharSequence text, int line, int position, Layout.Alignment alignment, int size) {
    this.text = text;
    this.line = line;
    this.position = position;
    this.alignment = alignment;
    this.size = size;
  }

}

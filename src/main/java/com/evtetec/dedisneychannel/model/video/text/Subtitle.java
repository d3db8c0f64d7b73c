package com.evtetec.dedisneychannel.model.video.text;

import java.util.List;

/**
 * A representation of a media subtitle.
 */
public interface Subtitle {

  /**
   * Returns the time of the starting point of the subtitle. Cues
   * that appear before this point will not be included.
   *
   * @return Start time of subtitle data in microseconds.
   */
  long getStartTime();

  /**
   * Returns the number of event times in the subtitle.
   *
   * @return The number of event times.
   */
  int getEventTimeCount();

  /**
   * Returns the event time in microseconds of the event at a given index.
   *
   * @param index Index of the event time.
   * @return The event time in microseconds.
   */
  long getEventTime(int index);
  
  /**
   * Returns the time of the last cue.
   */
  long getLastEventTime();

  /**
   * Returns the next index in the list of event times strictly after the specified time, or -1
   * if there is no such event.
   *
   * @param timeUs The specified time in microseconds.
   * @return The next index, or -1.
   */
  int getNextEventTimeIndex(long timeUs);

  /**
   * Returns a list of cues at the given time. If no cue begins at the specified time an empty
   * list is returned.
   *
   * @param timeUs Time in microseconds to get the cues for.
   * @return List of the cues.
   */
  List<Cue> getCues(long timeUs);

}

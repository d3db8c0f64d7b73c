/*
 * Sorts ShowVideos wrappers by their show's name, ignoring case. A null wrapper, show or name
 * sorts first, and the name "generic" is compared under a fixed label.
 */
package com.evtetec.dedisneychannel.model.comparators;

import com.evtetec.dedisneychannel.presenter.wrapper.ShowVideos;

import java.util.Comparator;

public class AlphabeticShowVideosShowNameComparator implements Comparator<ShowVideos> {

    @Override
    public int compare(ShowVideos show, ShowVideos show2) {

        // Checked in this order so that getName is never called on a null show.
        if (show == null || show.getShow() == null || show.getShow().getName() == null)
            return -1;

        if (show2 == null || show2.getShow() == null || show2.getShow().getName() == null)
            return 1;

        String showTitle = show.getShow().getName();
        if (showTitle.equals("generic"))
            showTitle = "Disney Channel";

        String showTitle2 = show2.getShow().getName();
        if (showTitle2.equals("generic"))
            showTitle2 = "Disney Channel";

        return showTitle.compareToIgnoreCase(showTitle2);

    }
}

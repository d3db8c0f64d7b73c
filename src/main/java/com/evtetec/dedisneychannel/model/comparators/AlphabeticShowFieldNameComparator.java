/*
 * Sorts ShowField entries by name, ignoring case. A missing entry or name sorts first, and the
 * name "generic" is compared under a fixed label instead of its own text.
 */
package com.evtetec.dedisneychannel.model.comparators;

import com.evtetec.dedisneychannel.model.rest.entities.ShowField;

import java.util.Comparator;

public class AlphabeticShowFieldNameComparator implements Comparator<ShowField> {

    @Override
    public int compare(ShowField show, ShowField show2) {

        if (show == null || show.getName() == null || show.getName() == null)
            return -1;

        if (show2 == null || show2.getName() == null || show2.getName() == null)
            return 1;

        String showTitle = show.getName();
        // Only the comparison key changes; the ShowField's name is left as it is.
        if (showTitle.equals("generic"))
            showTitle = "Disney Channel";

        String showTitle2 = show2.getName();
        if (showTitle2.equals("generic"))
            showTitle2 = "Disney Channel";
                
        return showTitle.compareToIgnoreCase(showTitle2);
    }
}

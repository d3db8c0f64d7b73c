/*
 * Orders content items newest published first, with items lacking a date after all dated ones; two
 * undated items count as equal.
 */
package com.evtetec.dedisneychannel.model.comparators;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;

import java.util.Comparator;

public class ChronologicComparator implements Comparator<ContentItem> {

    @Override
    public int compare(ContentItem o1, ContentItem o2) {

        if (o1.getPublishedDate() == null && o2.getPublishedDate() == null)
            return 0;
        else if (o1.getPublishedDate() != null && o2.getPublishedDate() == null)
            return -1;
        else if (o1.getPublishedDate() == null && o2.getPublishedDate() != null)
            return 1;

        // Negating compareTo reverses the natural oldest-first order of the dates.
        return -o1.getPublishedDate().compareTo(o2.getPublishedDate());
        
    }
}

/*
 * Orders content items by promo value, placing items with a promo before those without and using
 * the promo's own compareTo. Items with equal promos are then ordered by published date, earliest
 * first, through a Joda DateTimeComparator. Undated items come after dated ones.
 */
package com.evtetec.dedisneychannel.model.comparators;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;

import java.util.Comparator;

import org.joda.time.DateTimeComparator;

public class PromoComparator implements Comparator<ContentItem> {

    private DateTimeComparator internalComparator;

    public PromoComparator() {
        super();
        // getInstance compares the full date and time, not just the day.
        internalComparator = DateTimeComparator.getInstance();
    }

    @Override
    public int compare(ContentItem o1, ContentItem o2) {

        if (o1.getPromo() == null && o2.getPromo() == null)
            return 0;
        else if (o1.getPromo() != null && o2.getPromo() == null)
            return -1;
        else if (o1.getPromo() == null && o2.getPromo() != null)
            return 1;

        if (o1.getPromo().equals(o2.getPromo()) ) {

            // Joda's comparator would read a null as the current time, so nulls are handled here
            // first and sort last.
            if (o1.getPublishedDate() == null && o2.getPublishedDate() == null)
                return 0;
            else if (o1.getPublishedDate() != null && o2.getPublishedDate() == null)
                return -1;
            else if (o1.getPublishedDate() == null && o2.getPublishedDate() != null)
                return 1;

            // Unlike the other comparators, the date order is not reversed here, so the earlier
            // item comes first.
            return internalComparator.compare(o1.getPublishedDate(),o2.getPublishedDate());

        }
        else {
            return o1.getPromo().compareTo(o2.getPromo());
        }
    }
}

/*
 * Puts every video ahead of every non-video item, then orders within each group by published date,
 * newest first, with undated items last.
 */
package com.evtetec.dedisneychannel.model.comparators;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.view.enums.ContentType;

import java.util.Comparator;

public class ContentItemsComparator implements Comparator<ContentItem> {

    @Override
    public int compare(ContentItem o1, ContentItem o2) {

        // Two videos or two non-videos pass both tests and go on to the date rules below.
        if (o1.getContentType() == ContentType.VIDEO && o2.getContentType() != ContentType.VIDEO)
            return -1;
        else if (o2.getContentType() == ContentType.VIDEO && o1.getContentType() != ContentType.VIDEO)
            return 1;

        if (o1.getPublishedDate() == null && o2.getPublishedDate() == null)
            return 0;
        else if (o1.getPublishedDate() != null && o2.getPublishedDate() == null)
            return -1;
        else if (o1.getPublishedDate() == null && o2.getPublishedDate() != null)
            return 1;

        // A later o1 gives compareTo a positive result; the minus makes it negative, so the later
        // item sorts first.
        return -o1.getPublishedDate().compareTo(o2.getPublishedDate());

    }
}

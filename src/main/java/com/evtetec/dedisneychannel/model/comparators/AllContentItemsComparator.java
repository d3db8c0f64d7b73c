/*
 * Orders content items for a mixed list. Longform videos come before any non-video item, and
 * between two videos, longform comes before shortform. All remaining pairs fall back to published
 * date, newest first, with undated items last.
 */
package com.evtetec.dedisneychannel.model.comparators;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.view.enums.ContentType;

import java.util.Comparator;

public class AllContentItemsComparator implements Comparator<ContentItem> {

    @Override
    public int compare(ContentItem o1, ContentItem o2) {

        // A shortform video against a non-video item matches neither test here and is ordered by
        // date alone.
        if (o1.getContentType() == ContentType.VIDEO && o1.getKalturaTypeGroup().equals("longform") &&
                o2.getContentType() != ContentType.VIDEO)
            return -1;
        else if (o2.getContentType() == ContentType.VIDEO && o2.getKalturaTypeGroup().equals("longform") &&
                o1.getContentType() != ContentType.VIDEO)
            return 1;

        if (o2.getContentType() == ContentType.VIDEO && o1.getContentType() == ContentType.VIDEO) {
            if (o1.getKalturaTypeGroup().equals("longform") && o2.getKalturaTypeGroup().equals("shortform"))
                return -1;
            else if (o2.getKalturaTypeGroup().equals("longform") && o1.getKalturaTypeGroup().equals("shortform"))
                return 1;
        }

        if (o1.getPublishedDate() == null && o2.getPublishedDate() == null)
            return 0;
        else if (o1.getPublishedDate() != null && o2.getPublishedDate() == null)
            return -1;
        else if (o1.getPublishedDate() == null && o2.getPublishedDate() != null)
            return 1;

        // compareTo is positive when o1 is later, so the minus puts the later item first.
        return -o1.getPublishedDate().compareTo(o2.getPublishedDate());

    }
}

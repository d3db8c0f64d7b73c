/*
 * Sorts a list of ContentItem in place and returns that same list, so it can serve as an RxJava
 * mapping step.
 */
package com.evtetec.dedisneychannel.presenter.wrapper;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.view.enums.ContentType;

import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

public class ContentItemSorter implements Function<List<ContentItem>, List<ContentItem>> {
    @Override
    public List<ContentItem> apply (List<ContentItem> contentItems){
        // Non-video items, including those with a null type, come before VIDEO items. Within each
        // group, items run by published date ascending, and dated items precede undated ones. For
        // example, [VIDEO earlier, PHOTO undated, PHOTO later] becomes [PHOTO later, PHOTO
        // undated, VIDEO earlier].
        Collections.sort(contentItems, (lhs, rhs) -> {
            if (lhs.getContentType()!= null && lhs.getContentType() == ContentType.VIDEO && (rhs.getContentType()== null || rhs.getContentType() != ContentType.VIDEO))
                return 1;
            else if (rhs.getContentType()!= null && rhs.getContentType() == ContentType.VIDEO && (lhs.getContentType()== null || lhs.getContentType() != ContentType.VIDEO))
                return -1;
            else if (lhs.getPublishedDate() != null && rhs.getPublishedDate() != null) // none are null then:
                return lhs.getPublishedDate().compareTo(rhs.getPublishedDate());
            else if (lhs.getPublishedDate() != null)
                return -1;
            else if (rhs.getPublishedDate() != null)
                return 1;
            else return 0; // all else fails
        });
       return contentItems;
    }
}

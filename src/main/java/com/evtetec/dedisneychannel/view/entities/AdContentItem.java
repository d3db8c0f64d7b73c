/*
 * Marks a content item as an advertisement by fixing its ratio to MAXWIDTH and its type to
 * ADVERTISEMENT, whatever the inherited fields hold.
 */
package com.evtetec.dedisneychannel.view.entities;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.view.enums.ContentRatio;
import com.evtetec.dedisneychannel.view.enums.ContentType;

/**
 * Advertisement content item
 */
public class AdContentItem extends ContentItem {

    @Override
    public ContentRatio getContentRatio() {
        return ContentRatio.MAXWIDTH;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.ADVERTISEMENT;
    }
}

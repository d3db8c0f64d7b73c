/*
 * Holds two lists of ContentItem side by side, regular content and EPG content, so both travel as
 * one value; the constructor keeps the given list references rather than copying them.
 */
package com.evtetec.dedisneychannel.presenter.wrapper;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;

import java.util.List;

public class Content {

    List<ContentItem> contentItems;
    List<ContentItem> epgContentItems;

    public Content(List<ContentItem> contentItems, List<ContentItem> epgContentItems) {
        this.contentItems = contentItems;
        this.epgContentItems = epgContentItems;
    }

    public List<ContentItem> getContentItems() {
        return contentItems;
    }

    public List<ContentItem> getEpgContentItems() {
        return epgContentItems;
    }

}

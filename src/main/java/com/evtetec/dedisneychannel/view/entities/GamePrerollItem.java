/*
 * Builds a placeholder content item for the ad shown before a game: it copies only the show from
 * the given item and answers the other getters with fixed values. The Kaltura id and type come
 * from localized string resources through LocaleHelper.
 */
package com.evtetec.dedisneychannel.view.entities;

import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;

import org.joda.time.DateTime;

public class GamePrerollItem extends ContentItem {

    public GamePrerollItem(ContentItem contentItem) {
        setShow(contentItem.getShow());
    }

    @Override
    public String getCoreId() {
        return "";
    }

    @Override
    public String getTitle() {
        return "GamePreroll";
    }

    @Override
    public String getKalturaId() {
        return LocaleHelper.getString(R.string.AD_VID_GAME);
    }

    @Override
    public DateTime getPublishedDate() {
        // A new DateTime on each call, so the published date is the moment of the call.
        return new DateTime();
    }

    public String getKalturaType() {
        return LocaleHelper.getString(R.string.AD_CONTENTTYPE_GAME);
    }

    @Override
    public String getKalturaTypeGroup() {
        return null;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

/*
 * Mutable holder of the currently playing video's details, filled either from a content item or
 * for the live stream. It turns those details into JSON metadata objects for the Nielsen SDK, one
 * for content and one for each ad. Every key and fixed value is a string resource read through
 * DisneyChannelApp.getContext(), so the application instance must already exist. Each "nol" entry
 * is written as "p<number>,<value>" by formatNol. If a JSONException occurs, the method returns an
 * empty JSONObject instead of a partly filled one.
 */
package com.evtetec.dedisneychannel.analytics.nielsen;

import android.content.Context;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;

import org.json.JSONException;
import org.json.JSONObject;

public class NielsenMetadata {

    private String  title;
    private String  show;
    private String  videoId;
    /**
     * Reported length value; -1 means no setter has run yet.
     */
    private int     length;
    private boolean live;

    /**
     * Defaults: empty strings, length -1 and not live, so metadata built before any setter reports
     * "-1" as its length.
     */
    public NielsenMetadata() {
        this.show = "";
        this.title = "";
        this.videoId = "";
        this.length = -1;
        this.live = false;
    }

    public void setVideoItemInformationWithItem(ContentItem contentItem) {
        this.title = contentItem.getTitle();
        this.videoId = contentItem.getKalturaId();
        // The int cast applies to getDuration() before the division, and integer division drops
        // the remainder: 125500 gives 125.
        this.length = (int) contentItem.getDuration() / 1000;
        // Resets the live flag so that an earlier live setup does not carry over into content or
        // ad metadata.
        this.live = false;
        this.show = contentItem.getShowTitle();
    }

    public void setVideoItemInformationForLive(String uniqueId) {
        this.title = DisneyChannelApp.getContext().getString(R.string.app_name);
        this.videoId = uniqueId;
        // Live metadata always reports this fixed length, and the same value ends up in the p8
        // entry.
        this.length = 86400;
        this.live = true;
        // The show and the title are both the app name for live.
        this.show = this.title;
    }

    public JSONObject getContentMetadata() {
        try {
            // Length is sent as a string built with "" + length, so the default gives "-1" in both
            // the length and p8 entries; the content type, the program and the p2, p10, p12 and
            // p18 entries are present only here, not in ad metadata.
            return new JSONObject().put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_ASSET_ID),
                                        videoId)
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_TYPE),
                                        DisneyChannelApp.getContext()
                                                        .getString(R.string.NIELSEN_TYPE_CONTENT))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_PROGRAM), show)
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_TITLE), title)
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_LENGTH),
                                        "" + length)
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C2),
                                        formatNol(2,
                                                  DisneyChannelApp.getContext()
                                                                  .getString(R.string.NIELSEN_NOL_C2_WEBONLY)))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C7),
                                        formatNol(7, videoId))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C8),
                                        formatNol(8, "" + length))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C9),
                                        formatNol(9, title))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C10),
                                        formatNol(10,
                                                  DisneyChannelApp.getContext()
                                                                  .getString(R.string.NIELSEN_NOL_C10_VALUE)))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C12),
                                        formatNol(12,
                                                  DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C12_CONTENT)))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C18),
                                        formatNol(18,
                                                  live ? DisneyChannelApp.getContext()
                                                                         .getString(R.string.NIELSEN_NOL_C18_LIVE) : DisneyChannelApp.getContext()
                                                                                                                                     .getString(
                                                                                                                                         R.string.NIELSEN_NOL_C18_CONTENT)));
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns an empty object rather than a partial one, so the SDK gets no content fields
            // at all after a failure.
            return new JSONObject();
        }
    }

    /**
     * adType fills both the type and the p17 entry; unlike content, ads carry the ad id in p11 and
     * have no program, and their live value comes from whichever setter ran last.
     */
    public JSONObject getAdMetadata(int adPosition, String adTitle, String adId, int adLength) {
        try {
            Context context = DisneyChannelApp.getContext();
            String adType = getAdType(context, adPosition);
            return new JSONObject().put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_ASSET_ID),
                                        adId)
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_TYPE), adType)
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_TITLE), adTitle)
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_LENGTH),
                                        "" + adLength)
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C8),
                                        formatNol(8, "" + adLength))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C10),
                                        formatNol(10,
                                                  context.getString(R.string.NIELSEN_NOL_C10_VALUE)))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C11),
                                        formatNol(11, adId))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C12),
                                        formatNol(
                                            12,
                                            context.getString(R.string.NIELSEN_NOL_C12_AD)))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C17),
                                        formatNol(17, adType))
                                   .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_NOL_C18),
                                        formatNol(18,
                                                  live ? context.getString(R.string.NIELSEN_NOL_C18_LIVE)
                                                       : context.getString(R.string.NIELSEN_NOL_C18_CONTENT)));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    private String getAdType(Context context, int adPosition) {
        // Position 0 maps to pre-roll and 1 to mid-roll; any other value, including negatives,
        // maps to post-roll.
        switch (adPosition) {
            case 0:
                return context.getString(R.string.NIELSEN_TYPE_PREROLL);
            case 1:
                return context.getString(R.string.NIELSEN_TYPE_MIDROLL);
            default:
                return context.getString(R.string.NIELSEN_TYPE_POSTROLL);
        }
    }

    private String formatNol(int argument, String value) {
        // For example, formatNol(7, "abc") gives "p7,abc", and a null value gives "p7,null".
        return String.format("p%d,%s", argument, value);
    }

}

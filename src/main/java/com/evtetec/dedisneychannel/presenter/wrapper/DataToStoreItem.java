/*
 * Turns one fetched DataItem, a content feed plus a list of EPG feeds, into a StoreItem. apply
 * first registers every show from the feed. It then converts each EPG schedule entry into an EPG
 * ContentItem whose show is looked up by property code, and keeps only today's entries through
 * EPGItemSorter. Finally it converts each social entry into a typed ContentItem filed under the
 * show matched from its tags. The show keyed "generic" is the fallback show and theme throughout,
 * and its theme becomes ThemeManager's default at the end.
 */
package com.evtetec.dedisneychannel.presenter.wrapper;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.config.Configs;
import com.evtetec.dedisneychannel.model.entities.StoreItem;
import com.evtetec.dedisneychannel.model.rest.DataItem;
import com.evtetec.dedisneychannel.model.rest.entities.EpgJson;
import com.evtetec.dedisneychannel.model.rest.entities.FeedJson;
import com.evtetec.dedisneychannel.model.rest.entities.GameObjectJson;
import com.evtetec.dedisneychannel.model.rest.entities.ImageJson;
import com.evtetec.dedisneychannel.model.rest.entities.KalturaJson;
import com.evtetec.dedisneychannel.model.rest.entities.ObjectJson;
import com.evtetec.dedisneychannel.model.rest.entities.ScheduleItemJson;
import com.evtetec.dedisneychannel.model.rest.entities.ScheduleJson;
import com.evtetec.dedisneychannel.model.rest.entities.ShowField;
import com.evtetec.dedisneychannel.model.rest.entities.SocialJson;
import com.evtetec.dedisneychannel.model.rest.entities.SocialObjectJson;
import com.evtetec.dedisneychannel.model.rest.entities.TagJson;
import com.evtetec.dedisneychannel.model.rest.entities.VideoObjectJson;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.model.utils.DeviceUtil;
import com.evtetec.dedisneychannel.view.ThemeManager;
import com.evtetec.dedisneychannel.view.enums.ContentRatio;
import com.evtetec.dedisneychannel.view.enums.ContentType;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

public class DataToStoreItem implements Function<DataItem, StoreItem> {
    @Override
    public StoreItem apply(DataItem dataItem) {
        // Neither feedJson nor the EPG list is null-checked, so the DataItem must carry both; an
        // empty EPG list just yields no EPG items.
        FeedJson feedJson = dataItem.getFeedJson();
        List<EpgJson> epgJson = dataItem.getEpgJson();

        StoreItem storeItem = new StoreItem();

        ///////
        ///////          SHOWS
        ///////

        if (feedJson.getShow() != null)
            for (ShowField show : feedJson.getShow())
                storeItem.addShow(new Show(show));

        ///////
        ///////          EPG FEED
        ///////

        for (int i = 0; i < epgJson.size() ;i++) {
            // The EPG pass resolves each item's show through storeItem's property-code map, so it
            // runs after the shows above are added.
            processEPGFeed(epgJson.get(i), storeItem);
        }

        // Sorts all EPG items by time and replaces them with only those falling on the current day
        // in the device's zone, each given previous and next times; a schedule item from yesterday
        // is dropped here.
        storeItem.setEpgItems(new EPGItemSorter(new DateTime()).apply(storeItem.getEpgItems()));
        ///////
        ///////          SOCIAL FEED
        ///////

        if (feedJson.getSocial() != null)
            for (SocialJson socialJson : feedJson.getSocial()) {
                // Each social entry is converted on its own. Any exception, such as a
                // ClassCastException when the object's class does not fit its type in the switch
                // below, or a null tag list, is printed and drops only that entry.
                try {

                    if (socialJson.getObject() == null)
                        continue;

                    // Maps the API object type string to a ContentType; a null result means the
                    // entry is skipped.
                    ContentType contentType = ContentType.getContentTypeToApiValue(socialJson.getObject().getObjectType());
                    ObjectJson objectJson = socialJson.getObject();
                    ContentItem contentItem = null;

                    // contentItem stays null only when contentType is null; skipping the entry
                    // below also keeps the switch from being handed null, which would throw.
                    if (contentType != null)
                        contentItem = new ContentItem();

                    if (contentItem == null)
                        continue;

                    // The "generic" show is the fallback when no tag matches; it must exist,
                    // because its theme is read unconditionally below.
                    Show defaultShow = storeItem.getShowsHashMap().get("generic");
                    Show show = getShowForItem(socialJson, storeItem.getShows(), defaultShow);

                    contentItem.setShow(show);
                    contentItem.setContentType(contentType);

                    // Only devices where DeviceUtil.isRAMEnough holds get the matched show's
                    // theme; otherwise every item uses the generic show's theme.
                    if (DeviceUtil.isRAMEnough(DisneyChannelApp.getContext()))
                        contentItem.setTheme(show.getTheme());
                    else
                        contentItem.setTheme(storeItem.getShowsHashMap().get("generic").getTheme());

                    // A missing display name falls back to the localized default show name.
                    contentItem.setTitle(
                            socialJson.getObject().getDisplayName() == null
                                    ? DisneyChannelApp.getContext().getResources().getString(R.string.discover_default_show_name)
                                    : socialJson.getObject().getDisplayName());

                    // The generic show is never labelled with its literal name; it gets the same
                    // localized default name instead.
                    contentItem.setShowTitle(
                            "generic".equals(show.getName())
                                    ? DisneyChannelApp.getContext().getResources().getString(R.string.discover_default_show_name)
                                    : show.getName());

                    // Type-specific fields: each case casts the object to the class its type
                    // implies.
                    switch (contentType) {

                        case VIDEO:
                            contentItem.setContentRatio(ContentRatio.SIXTEENNINE);
                            // A Kaltura block on the social entry wins over one on the video
                            // object; with neither, kaltura is null.
                            KalturaJson kaltura = socialJson.getKaltura() != null ? socialJson.getKaltura() :
                                    (((VideoObjectJson) objectJson).getKaltura() != null) ? ((VideoObjectJson) objectJson).getKaltura() : null;
                            // The thumbnail comes from the video object's image, preferring its
                            // full-size URL.
                            contentItem.setContentImageUrl(getContentImageUrl(((VideoObjectJson) objectJson).getImage()));

                            // All six Kaltura fields are filled only when a Kaltura block was
                            // found; otherwise they stay unset on the item.
                            if( kaltura != null){
                                contentItem.setKalturaId(getKalturaId(kaltura));
                                contentItem.setKalturaContentType(getKalturaType(kaltura));
                                contentItem.setKalturaTypeGroup(getKalturaTypeGroup(kaltura));
                                contentItem.setKalturaClassificationBoard(getKalturaClassificationBoard(kaltura));
                                contentItem.setKalturaClassificationRating(getKalturaClassificationRating(kaltura));
                                contentItem.setOriginalBroadcastDate(getOriginalBroadcastDate(kaltura));
                            }
                            // A missing duration becomes 0.
                            contentItem.setDuration(getVideoDuration(((VideoObjectJson) objectJson)));
                            contentItem.setVideoType(0);
                            break;
                        case PHOTO:
                            // Photos take their ratio from the image's width and height; see
                            // getContentRatio.
                            contentItem.setContentRatio(getContentRatio(((SocialObjectJson) objectJson).getImage(), contentType));
                            contentItem.setContentImageUrl(getContentImageUrl(((SocialObjectJson) objectJson).getImage()));
                            break;
                        case GAME:
                            // Games are square and keep their launch URL and display name.
                            contentItem.setContentRatio(ContentRatio.ONEONE);
                            contentItem.setContentImageUrl(getContentImageUrl(((GameObjectJson) objectJson).getImage()));
                            contentItem.setDisplayName(objectJson.getDisplayName());
                            contentItem.setUrl(((GameObjectJson) objectJson).getUrl());
                            break;
                        // EPG-typed social entries get only the 16:9 ratio, with no image or
                        // Kaltura data.
                        case EPG:
                            contentItem.setContentRatio(ContentRatio.SIXTEENNINE);
                            break;
                        default:
                            break;
                    }

                    // date, id and promo
                    contentItem.setPublishedDate(getDateTime(socialJson.getPublished()));
                    contentItem.setExpiresDate(getDateTime(socialJson.getExpires()));
                    // -1 marks an entry that carries no promo value.
                    if (socialJson.getPromo()!= null)
                        contentItem.setPromo(socialJson.getPromo());
                    else
                        contentItem.setPromo(-1);
                    contentItem.setId(socialJson.getGuid());
                    contentItem.setCoreId(socialJson.getCoreId());

                    // Files the item under its matched show in the store item.
                    storeItem.addItem(show, contentItem);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        // Runs after both loops, so EPG items built earlier in this call that fell back to
        // ThemeManager's default used the theme set by a previous call. Throws if the feed has no
        // "generic" show.
        ThemeManager.getInstance().setDefaultTheme(storeItem.getShowsHashMap().get("generic").getTheme());

        return storeItem;
    }

    /**
     * Converts every schedule item of one EPG feed into an EPG ContentItem and adds it to
     * storeItem. Null feeds and schedules are skipped, but each schedule's item list must be
     * non-null. Items without a parsable time are logged and dropped.
     */
    private void processEPGFeed(EpgJson epgJson, StoreItem storeItem){

        if (epgJson != null){

            if (epgJson.getSchedule() != null) {

                for (ScheduleJson schedule : epgJson.getSchedule()) {

                    if (schedule != null) {
                        for (ScheduleItemJson scheduleItemJson : schedule.getScheduleItems()) {

                            ContentItem epgContentItem = tranformScheduleToEPGContentItem(scheduleItemJson);

                            if (epgContentItem != null) {

                                epgContentItem.setContentType(ContentType.EPG);

                                Show epgShow = null;

                                // Looks the show up by the item's property code, falling back to
                                // the "generic" entry of the same map; if the map is null or has
                                // neither key, the show stays null.
                                if( storeItem.getShowsDimgPropertyCodeHashMap() != null ) {
                                    epgShow = storeItem.getShowsDimgPropertyCodeHashMap().get(epgContentItem.getPropertyCode());

                                    if (epgShow == null) {
                                        epgShow = storeItem.getShowsDimgPropertyCodeHashMap().get("generic");
                                    }
                                }

                                epgContentItem.setShow(epgShow);
                                // Theme choice: the matched show's theme when RAM is enough, the
                                // generic show's theme when it is not, and ThemeManager's current
                                // default when no show was found.
                                if (epgShow != null) {
                                    if (DeviceUtil.isRAMEnough(DisneyChannelApp.getContext())) {
                                        epgContentItem.setTheme(epgShow.getTheme());
                                    } else {
                                        epgContentItem.setTheme(storeItem.getShowsHashMap().get("generic").getTheme());
                                    }
                                }else{
                                    epgContentItem.setTheme(ThemeManager.getInstance().getDefaultTheme());
                                }

                                // Every EPG item plays the single configured livestream, whatever
                                // its schedule slot.
                                epgContentItem.setKalturaId(Configs.getInstance().epgLivestream);
                                storeItem.addEPGItem(epgContentItem);
                            }else{
                                Timber.e("EPG item null");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-photo types, and photos without both dimensions, keep the ONEONE default. For photos,
     * the width/height ratio picks the bucket: 1920x1080 gives 1.78, so SIXTEENNINE; 800x600 gives
     * 1.33, so FOURTHREE; 1000x1000 gives 1.0, so ONEONE. Portrait images, with a ratio of 0.9 or
     * less, keep ONEONE.
     */
    private ContentRatio getContentRatio(ImageJson imageJson, ContentType contentType) {

        ContentRatio contentRatio = ContentRatio.ONEONE;

        if (contentType.equals(ContentType.PHOTO)) {
            if (imageJson != null && imageJson.getHeight() != null && imageJson.getWidth() != null) {

                double ratio = (double) imageJson.getWidth() / (double) imageJson.getHeight();

                //ratio 1:1
                if (0.9 < ratio && ratio < 1.1)
                    contentRatio = ContentRatio.ONEONE;
                    //ratio 4:3
                else if (1.1 < ratio && ratio < 1.5)
                    contentRatio = ContentRatio.FOURTHREE;
                    //ratio 16:9
                else if (1.5 < ratio)
                    contentRatio = ContentRatio.SIXTEENNINE;
            }
        }
        return contentRatio;
    }

    /**
     * Prefers the full-size image URL when present, else the image's own URL; returns null when
     * there is no image.
     */
    private String getContentImageUrl(ImageJson imageJson) {

        String contentImageUrl = null;

        if (imageJson != null) {

            contentImageUrl = imageJson.getUrl();

            if (imageJson.getFull() != null && imageJson.getFull().getUrl() != null)
                contentImageUrl = imageJson.getFull().getUrl();

        }
        return contentImageUrl;
    }

    /**
     * Matches a social entry to a show using only its tags with subtype "Show", ordered by
     * hierarchy. It tries tag names first, then tag property ids if no name matched, and finally
     * falls back to the generic show. Throws if the entry's tag list is null.
     */
    Show getShowForItem(SocialJson socialJson, List<Show> shows, Show genericShow) {
        List<TagJson> sortedTagList = getTagsWithSubtypeShow(socialJson);

        Show matchShow = matchShowByTagName(sortedTagList, shows);
        if (matchShow != null) return matchShow;

        matchShow = matchShowByTagPropertyId(sortedTagList, shows);
        if (matchShow != null) return matchShow;

        return genericShow;
    }

    /**
     * Tags are ordered by ascending showHierarchy, so the lowest value is tried first;
     * Collections.sort is stable, so equal values keep their feed order.
     */
    List<TagJson> getTagsWithSubtypeShow(SocialJson socialJson) {
        List<TagJson> tagList = new ArrayList<>(socialJson.getTag().size());

        // just keep tags with subtype 'Show'
        for (TagJson tagJson : socialJson.getTag()) {
            // The subtype match is exact and case-sensitive.
            if (tagJson.getSubtype() == null || !tagJson.getSubtype().equals("Show")) continue;
            tagList.add(tagJson);
        }

        // sort tags list
        Collections.sort(tagList, (lhs, rhs) -> Integer.compare(lhs.getShowHierarchy(), rhs.getShowHierarchy()));

        return tagList;
    }

    /**
     * Tries each tag's name against all shows in order and returns the first hit. A tag without a
     * name ends the scan, so tags after it are not tried by name.
     */
    Show matchShowByTagName(List<TagJson> tagJsonList, List<Show> shows) {
        for (TagJson tag : tagJsonList) {
            String tagText = tag.getName();

            if (tagText == null) break;

            Show show = matchShowBy(tagText, shows);
            if (show != null) return show;
        }
        return null;
    }

    /**
     * The same scan as matchShowByTagName, but on property ids; a tag without one ends the scan.
     */
    Show matchShowByTagPropertyId(List<TagJson> tagJsonList, List<Show> shows) {
        for (TagJson tag : tagJsonList) {
            String tagPropertyId = tag.getPropertyId();

            if (tagPropertyId == null) break;

            Show show = matchShowBy(tagPropertyId, shows);
            if (show != null) return show;
        }

        return null;
    }

    /**
     * Walks shows in list order and returns the first whose id, guid, DIMG property codes,
     * property ids or property name equals the given string. List order wins over field: if the
     * string is show A's property id and show B's id, and A comes first, A is returned. Each
     * show's id must be non-null.
     */
    private Show matchShowBy(String id, List<Show> shows) {
        for (Show show : shows) {
            if (show.getId().equals(id)) {
                return show;
            }
            String guid = show.getGuid();
            if (guid != null && guid.equals(id)) {
                return show;
            }
            List<String> propertyCodes = show.getDimgPropertyCodes();
            if (propertyCodes != null && propertyCodes.contains(id)) {
                return show;
            }
            List<String> propertyIds = show.getPropertyIds();
            if (propertyIds != null && propertyIds.contains(id)) {
                return show;
            }
            String propertyName = show.getPropertyName();
            if (propertyName != null && propertyName.equals(id)) {
                return show;
            }
        }
        return null;
    }

    /**
     * Each Kaltura getter below returns null when the block or the requested field is missing, so
     * callers need no checks of their own.
     */
    private String getKalturaId (KalturaJson kaltura){
        String kalturaId = null;

        if ((kaltura != null) && (kaltura.getId() != null))
            kalturaId = kaltura.getId();

        return kalturaId;
    }

    private String getKalturaType (KalturaJson kaltura){
        String kalturaType = null;

        if ((kaltura != null) && (kaltura.getContentType() != null))
            kalturaType = kaltura.getContentType();

        return kalturaType;
    }

    private String getOriginalBroadcastDate (KalturaJson kaltura){
        if ((kaltura == null))
            return null;

        return kaltura.getOriginalBroadcastDateTimestamp();
    }

    private String getKalturaTypeGroup (KalturaJson kaltura){
        String kalturaTypeGroup = null;

        if ((kaltura != null) && (kaltura.getType_group() != null))
            kalturaTypeGroup = kaltura.getType_group();

        return kalturaTypeGroup;
    }

    /**
     * Board and rating sit in the nested classification object, which may itself be absent.
     */
    private String getKalturaClassificationBoard (KalturaJson kaltura){
        String kalturaClassificationBoard = null;

        if ((kaltura != null) && (kaltura.getClassification() != null) && ( kaltura.getClassification().getBoard() != null))
            kalturaClassificationBoard = kaltura.getClassification().getBoard();

        return kalturaClassificationBoard;
    }

    private String getKalturaClassificationRating (KalturaJson kaltura){
        String kalturaClassificationRating = null;

        if ((kaltura != null) && (kaltura.getClassification() != null) && ( kaltura.getClassification().getRating() != null))
            kalturaClassificationRating = kaltura.getClassification().getRating();

        return kalturaClassificationRating;
    }

    /**
     * Builds an EPG ContentItem from one schedule item, or returns null when its time is missing
     * or unparsable.
     */
    private ContentItem tranformScheduleToEPGContentItem (ScheduleItemJson scheduleItem){
        ContentItem contentItem = null;
        DateTime date = getScheduleDateTime(scheduleItem.getIso8601UtcTime());

        if (date != null){

            // The id runs UTC day of month, hour and minute together without separators: day 5 at
            // 14:30 gives "51430".
            String uid = ""+ date.getDayOfMonth() + date.getHourOfDay() + date.getMinuteOfHour();

            contentItem = new ContentItem();
            contentItem.setId(uid);
            contentItem.setContentType(ContentType.EPG);
            contentItem.setContentRatio(ContentRatio.SIXTEENNINE);
            contentItem.setShowTitle(scheduleItem.getShowTitle());
            contentItem.setTime(date);
            contentItem.setDescription(scheduleItem.getDescription());
            contentItem.setTitle(scheduleItem.getEpisodeTitle());
            contentItem.setPropertyCode(scheduleItem.getPropertyCode());
            contentItem.setPrimaryImageUrl(scheduleItem.getPrimaryImageUrl());
            contentItem.setDimgPropertyCodes(scheduleItem.getDimgPropertyCodes());
            contentItem.setUrl(scheduleItem.getUrl());
            contentItem.setClassification(scheduleItem.getClassification());
        }

        return contentItem;
    }

    /**
     * Parses an ISO 8601 string and shifts it to the GMT+0 zone; any failure is printed and yields
     * null.
     */
    private DateTime getScheduleDateTime (String scheduleDateTime){
        DateTime dateTime = null;
        if (scheduleDateTime != null)
            try{
                dateTime = new DateTime(scheduleDateTime).withZone(DateTimeZone.forID("GMT+0"));
            }catch (Exception e){
                e.printStackTrace();
            }
        return dateTime;
    }

    /**
     * Reads exactly yyyy-MM-dd'T'HH:mm:ss as GMT+0 and converts it to the device's default zone,
     * so a 10:00:00 input shows as 12:00 on a device two hours ahead. Extra text such as
     * milliseconds or a zone suffix fails the parse and yields null.
     */
    private DateTime getDateTime (String dateTime){
        DateTime dt = null;
        if (dateTime != null)
            try{
                dt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(DateTimeZone.forID("GMT+0")).parseDateTime(dateTime).toDateTime(DateTimeZone.getDefault());
            }catch (Exception e){
                e.printStackTrace();
            }
        return dt;
    }

    /**
     * Returns the video's duration, or 0 when it is absent.
     */
    private long getVideoDuration(VideoObjectJson videoObject){

        if (videoObject != null && videoObject.getDuration() != null) {
            return videoObject.getDuration();
        }
        return 0;
    }

}

/*
 * Adds the EPG schedule of one DataItem to a caller-supplied StoreItem and limits the result to a
 * chosen day. The constructor registers the given shows on that store item, so apply can resolve
 * each schedule item's show by property code. apply converts every schedule item into an EPG
 * ContentItem, sorts all EPG items by time, and keeps only those on the chosen day, with previous
 * and next times filled in. The content feed and ThemeManager's default theme are left untouched.
 */
package com.evtetec.dedisneychannel.presenter.wrapper;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.model.config.Configs;
import com.evtetec.dedisneychannel.model.entities.StoreItem;
import com.evtetec.dedisneychannel.model.rest.DataItem;
import com.evtetec.dedisneychannel.model.rest.entities.EpgJson;
import com.evtetec.dedisneychannel.model.rest.entities.ScheduleItemJson;
import com.evtetec.dedisneychannel.model.rest.entities.ScheduleJson;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.model.utils.DeviceUtil;
import com.evtetec.dedisneychannel.view.ThemeManager;
import com.evtetec.dedisneychannel.view.enums.ContentRatio;
import com.evtetec.dedisneychannel.view.enums.ContentType;

import io.reactivex.functions.Function;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import timber.log.Timber;

public class EPGDataToStoreItem implements Function<DataItem, StoreItem> {

    /**
     * Shared across calls: every apply adds to this same store item and returns it.
     */
    private StoreItem storeItem;
    /**
     * The day whose start and next-day start bound the EPG items kept by apply; its zone decides
     * where that day begins.
     */
    private DateTime date;

    /**
     * Shows are added here, before any apply, so the property-code lookups in apply find them in
     * storeItem.
     */
    public EPGDataToStoreItem(StoreItem storeItem, List<Show> shows, DateTime date) {
        this.storeItem = storeItem;
        this.date = date;

        for (Show show : shows)
            storeItem.addShow(show);
    }

    @Override
    public StoreItem apply(DataItem dataItem) {
        // getEpgJson must not be null; null entries in it are skipped.
        List<EpgJson> epgJson = dataItem.getEpgJson();

        ///////
        ///////          EPG FEED
        ///////

        for (int i = 0; i < epgJson.size() ;i++) {
            processEPGFeed(epgJson.get(i), storeItem);
        }

        // The sorter runs over every EPG item the store item holds, including ones added by
        // earlier calls, and the stored list becomes only the items on date's day.
        storeItem.setEpgItems(new EPGItemSorter(date).apply(storeItem.getEpgItems()));


        return storeItem;
    }

    /**
     * The same conversion as DataToStoreItem's EPG pass: items without a parsable time are logged
     * and dropped, and each schedule's item list must be non-null.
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

                                // The show falls back to the map's "generic" entry; it stays null
                                // when the map is null or has neither key.
                                if( storeItem.getShowsDimgPropertyCodeHashMap() != null ) {
                                    epgShow = storeItem.getShowsDimgPropertyCodeHashMap().get(epgContentItem.getPropertyCode());

                                    if (epgShow == null) {
                                        epgShow = storeItem.getShowsDimgPropertyCodeHashMap().get("generic");
                                    }
                                }

                                epgContentItem.setShow(epgShow);
                                if (epgShow != null) {
                                    if (DeviceUtil.isRAMEnough(DisneyChannelApp.getContext())) {
                                        epgContentItem.setTheme(epgShow.getTheme());
                                    } else {
                                        // Needs a "generic" show among the registered shows
                                        // whenever RAM is short.
                                        epgContentItem.setTheme(storeItem.getShowsHashMap().get("generic").getTheme());
                                    }
                                }else{
                                    // This class never sets the default theme, so whatever
                                    // ThemeManager already holds is used.
                                    epgContentItem.setTheme(ThemeManager.getInstance().getDefaultTheme());
                                }

                                // Every EPG item points at the one configured livestream.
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
     * Returns null when the schedule time is missing or unparsable.
     */
    private ContentItem tranformScheduleToEPGContentItem (ScheduleItemJson scheduleItem){
        ContentItem contentItem = null;
        DateTime date = getScheduleDateTime(scheduleItem.getIso8601UtcTime());

        if (date != null){

            // The id runs UTC day, hour and minute together: day 5 at 14:30 gives "51430".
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
     * Parses an ISO 8601 string and shifts it to GMT+0; failures are printed and yield null.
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

}

package com.evtetec.dedisneychannel.presenter.wrapper;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Sorts EPG items by time in place, then returns a new list with only the items of the given date,
 * each carrying previous and next times.
 */
public class EPGItemSorter implements Function<List<ContentItem>, List<ContentItem>> {

    private DateTime date;

    public EPGItemSorter(DateTime date){
        this.date = date;
    }

    @Override
    public List<ContentItem> apply(List<ContentItem> contentItems) {

        List<ContentItem> epgContentItems = new ArrayList<>();

        if (contentItems != null) {

            Collections.sort(contentItems, (lhs, rhs) -> {
                // Items with no time go last.
                if (lhs.getTime() != null && rhs.getTime() != null) // none are null then:
                    return lhs.getTime().compareTo(rhs.getTime());
                else if (lhs.getTime() != null)
                    return -1;
                else if (rhs.getTime() != null)
                    return 1;
                else return 0; // both are null, can't compare
            });

            // The day is taken in the date's own zone, which may differ from the items' UTC times.
            DateTime dateTimeStart = date.withTimeAtStartOfDay();
            DateTime dateTimeStartNextDay = date.withTimeAtStartOfDay().plusDays(1);

            // Check dates of schedule items and set next and previous times
            for (int i = 0; i < contentItems.size(); i++) {
                ContentItem contentItem = contentItems.get(i);
                DateTime dateTime = contentItem.getTime();

                // The item must be from the same dayOfMonth than ScheduleDate
                if (dateTime == null || dateTime.isBefore(dateTimeStart) || !dateTime.isBefore(dateTimeStartNextDay)) {
                    continue;
                }

                // Check next item date
                if (i + 1 < contentItems.size()) {
                    // Neighbour times are read from the sorted full list, so a neighbour may be an
                    // item that was itself filtered out.
                    DateTime nextDate = contentItems.get(i + 1).getTime();

                    if (nextDate != null && dateTime.getDayOfMonth() == nextDate.getDayOfMonth()) {
                        contentItem.setNextTime(nextDate);
                    }
                }

                // Check previous item date
                if (i - 1 >= 0) {
                    DateTime previousDate = contentItems.get(i - 1).getTime();

                    if (previousDate != null && dateTime.getDayOfMonth() == previousDate.getDayOfMonth()) {
                        contentItem.setPreviousTime(previousDate);
                    }
                }

                // In case you don't have next time, set it to the start of the next ScheduleDate day
                if (contentItem.getNextTime() == null) {
                    contentItem.setNextTime(dateTimeStartNextDay);
                }

                // In case you don't have previous time, set it to the start of the schedule date
                if (contentItem.getPreviousTime() == null) {
                    contentItem.setPreviousTime(dateTimeStart);
                }
                epgContentItems.add(contentItem);
            }
        }
        return epgContentItems;
    }
}

/*
 * Fills one EPG schedule row with the show title, episode title and start time, and separately
 * shows or hides a time badge such as now, next or later. `bindScheduleItem` always hides the
 * badge, so callers must call `bindTimeIndicator` after it when a badge is needed. Badge text
 * comes from a caller-supplied callback, while the badge background is tinted with the current
 * theme colour each time it is shown.
 */
package com.evtetec.dedisneychannel.view.recycler.viewHolder

import android.graphics.PorterDuff
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.model.utils.LocaleHelper
import com.evtetec.dedisneychannel.view.ThemeManager
import com.evtetec.dedisneychannel.view.utils.gone
import com.evtetec.dedisneychannel.view.utils.visible
import com.evtetec.dedisneychannel.view.utils.StringUtils

import java.util.TimeZone

import org.joda.time.DateTimeZone

class EpgOverviewScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * NONE is the only value that hides the badge and skips the text callback.
     */
    enum class ScheduleItemType{
        NOW, NEXT, LATER, NONE
    }

    /**
     * Recomputed on every read, so a change to the device's default timezone shows up in the next
     * bind.
     */
    private val deviceTimezone: DateTimeZone
        get() = DateTimeZone.forTimeZone(TimeZone.getDefault())

    /**
     * Hiding first ensures a recycled row never keeps the badge from the item it showed before.
     */
    fun bindScheduleItem(item: ContentItem, formattedTimeString: String){
        hideTimeIndicator()
        itemView.findViewById<TextView>(R.id.epgShowTitle).text = getShowTitle(item)
        itemView.findViewById<TextView>(R.id.epgEpisodeTitle).text = item.title
        itemView.findViewById<TextView>(R.id.epgItemTime).text = getTime(formattedTimeString, item)
    }

    /**
     * The callback receives a key ("now", "next" or "later") and the badge TextView, and is
     * expected to set localized text; NONE yields an empty key, so the callback is not called.
     */
    fun bindTimeIndicator(itemType: ScheduleItemType, loadLocalizedIndicator: (scheduleIndicatorRef: String, scheduleIndicatorView: TextView) -> Unit) {
        val scheduleIndicatorRef = when(itemType){
            ScheduleItemType.NOW -> {
                showTimeIndicator()
                "now"
            }
            ScheduleItemType.NEXT -> {
                showTimeIndicator()
                "next"
            }
            ScheduleItemType.LATER -> {
                showTimeIndicator()
                "later"
            }
            ScheduleItemType.NONE -> {
                hideTimeIndicator()
                ""
            }
        }

        if (scheduleIndicatorRef.isNotEmpty()){
            loadLocalizedIndicator(scheduleIndicatorRef, itemView.findViewById<TextView>(R.id.epgItemTimeIndicator))
        }
    }

    /**
     * Only in the "es" locale, a classification found in the map is appended, so a mapped label L
     * turns "Title" into "Title (L)"; an unmapped classification leaves the title unchanged.
     */
    private fun getShowTitle(item: ContentItem): String {
        val showTitle = item.showTitle
        return if (LocaleHelper.getLocale() == "es") {
            val classification = StringUtils.classificationMap[item.classification]
            if (classification != null) showTitle + " (" + classification + ")" else showTitle
        } else {
            showTitle
        }
    }

    /**
     * Converts the item's time into the device zone before formatting, so with a pattern like
     * "%02d:%02d" a 14:05 UTC start appears as "16:05" on a UTC+2 device.
     */
    private fun getTime(formattedTimeString: String, item: ContentItem): String {
        var time = item.time
        time = time.withZone(deviceTimezone)
        return String.format(formattedTimeString, time.hourOfDay, time.minuteOfHour)
    }

    private fun showTimeIndicator(){
        val timeIndicatorBackground = itemView.findViewById<ImageView>(R.id.epgItemTimeIndicatorBackground)
        val background = timeIndicatorBackground.background
        // The tint is reapplied with MULTIPLY from the current theme on every show, so recycled
        // rows follow theme changes.
        background.clearColorFilter()
        val currentTheme = ThemeManager.getInstance().currentTheme
        background.setColorFilter(currentTheme.backgroundColor, PorterDuff.Mode.MULTIPLY)
        timeIndicatorBackground.visible()
        itemView.findViewById<TextView>(R.id.epgItemTimeIndicator).visible()
    }

    private fun hideTimeIndicator(){
        // GONE removes the badge from layout entirely, so hidden rows take no space for it.
        itemView.findViewById<ImageView>(R.id.epgItemTimeIndicatorBackground).gone()
        itemView.findViewById<TextView>(R.id.epgItemTimeIndicator).gone()
    }

}

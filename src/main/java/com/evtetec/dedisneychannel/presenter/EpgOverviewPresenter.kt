/*
 * Loads the programme guide for one day, hands it to the view, and reports guide interactions to
 * analytics. load runs loadEpgs on an io thread, delivers the result on the main thread and keeps
 * the subscription in compositeDisposable. loadEpgs joins the stored show list with freshly loaded
 * EPG items, converts them through EPGDataToStoreItem, saves them and then sorts them with
 * EPGItemSorter. The tracking methods are independent of loading, and each sends a single event.
 */
package com.evtetec.dedisneychannel.presenter

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.EpgOverviewDropdownActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.EpgOverviewPlayActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.util.toOmnitureShowModel
import com.evtetec.dedisneychannel.model.EpgContentManager
import com.evtetec.dedisneychannel.model.entities.StoreItem
import com.evtetec.dedisneychannel.model.room.LocalStorageManager
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.model.rest.DataItem
import com.evtetec.dedisneychannel.presenter.wrapper.EPGDataToStoreItem
import com.evtetec.dedisneychannel.presenter.wrapper.EPGItemSorter
import com.evtetec.dedisneychannel.view.interfaces.EpgOverviewView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Presenter for the EPG.
 */

class EpgOverviewPresenter(private val epgContentManager: EpgContentManager,
                           private val localStorageManager: LocalStorageManager,
                           private val analyticsBackend: AnalyticsBackend = OmnitureBackend)
    : ResourceProvidingPresenter<EpgOverviewView>() {

    fun load(date: DateTime) {
        compositeDisposable.add(loadEpgs(date).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty list is reported as a failure just like an error, and either
                    // outcome is skipped when no view is attached.
                    if (it.isNotEmpty()) {
                        view?.setEpgItems(it)
                    } else {
                        view?.getEpgItemsFailed()
                    }
                }, {
                    Timber.e(it)
                    view?.getEpgItemsFailed()
                }))
    }

    private fun loadEpgs(date: DateTime): Flowable<List<ContentItem>> {
        // Each show list emitted by getAllShows starts a new EPG load for the same date, so the
        // view can receive several lists.
        return localStorageManager.getAllShows().flatMap { showList ->
            epgContentManager.loadEpgItems(date).map { DataItem(null, listOf(it)) }
                    .map(EPGDataToStoreItem(StoreItem(), showList, date)).map { it.epgItems }
                    .doOnNext {
                        // Runs upstream of observeOn, so saving happens before delivery moves to
                        // the main thread and stores the unsorted items, empty lists included.
                        localStorageManager.save(it)
                    }
                    .map(EPGItemSorter(date))
        }
    }

    /**
     * The position is sent as the position of the play event.
     */
    fun trackOnVideoClick(item: ContentItem, position: Int) {
        analyticsBackend.track(EpgOverviewPlayActionEvent(
            position = position,
            omnitureShowModel = item.toOmnitureShowModel()
        ))
    }

    fun trackClickBackground() {
        analyticsBackend.track(EpgOverviewDropdownActionEvent(
            type = "closed"
        ))
    }

    fun trackDropDownOpen() {
        analyticsBackend.track(EpgOverviewDropdownActionEvent(
            type = "expanded"
        ))
    }

    fun trackDropDownPick(dayKey: String) {
        analyticsBackend.track(EpgOverviewDropdownActionEvent(
            day = parseDay(dayKey)
        ))
    }

    /**
     * Turns relative keys into weekday names: called on a Monday, "tomorrow" becomes Tuesday, sent
     * as "tuesday" under an English locale. Any other key passes through unchanged.
     */
    private fun parseDay(dayKey: String): String {
        return when(dayKey) {
            "today" -> getDayFor(DateTime.now())
            "tomorrow" -> getDayFor(DateTime.now().plusDays(1))
            else -> dayKey
        }
    }

    private fun getDayFor(date: DateTime): String {
        // Both asText and toLowerCase use the default locale, so the day name follows the device
        // language.
        return date.dayOfWeek().asText.toLowerCase()
    }
}

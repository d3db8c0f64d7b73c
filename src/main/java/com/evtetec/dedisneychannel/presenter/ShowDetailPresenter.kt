/*
 * Drives a show's detail screen. It loads the show's non-EPG content items from local storage on
 * an IO thread, drops expired ones, sorts them, inserts inline ads and hands the result to the
 * view on the main thread. That result is cached in showItems, with its video subset in videos.
 * The availability flags and filter queries read these cached lists, so they are empty or stale
 * until loadShowItems has emitted. The tracking methods send page and action events to the
 * analytics backend; filter events carry each filter's position in visibleFilters, which callers
 * fill through filterVisible in display order.
 */
package com.evtetec.dedisneychannel.presenter

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.INFOnlineTracker
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.AllFilteredPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.GameFilteredPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.GameInitiateActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.PhotoExpandActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.PhotoFilteredPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsAllFilterActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsGameFilterActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsPhotosFilterActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsPlayVideoActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsVideoFilterActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoFilteredPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.util.toOmnitureShowModel
import com.evtetec.dedisneychannel.model.ads.AdsConfig
import com.evtetec.dedisneychannel.model.comparators.AllContentItemsComparator
import com.evtetec.dedisneychannel.model.comparators.ContentItemsComparator
import com.evtetec.dedisneychannel.model.room.LocalStorageManager
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.model.room.entities.Show
import com.evtetec.dedisneychannel.services.Interfaces.InlineAdProvider
import com.evtetec.dedisneychannel.view.entities.AdContentItem
import com.evtetec.dedisneychannel.view.enums.ContentType
import com.evtetec.dedisneychannel.view.enums.FilterOptions
import com.evtetec.dedisneychannel.view.interfaces.ShowDetailView
import com.evtetec.dedisneychannel.view.utils.sort

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ShowDetailPresenter(private val storage: LocalStorageManager,
                          private val analyticsBackend: AnalyticsBackend = OmnitureBackend,
                          override val config: AdsConfig) : ResourceProvidingPresenter<ShowDetailView>(), InlineAdProvider {
    /**
     * Holds the sorted list including inserted ad items, and is replaced in full on every emission
     * from loadShowItems.
     */
    val showItems: MutableList<ContentItem> = mutableListOf()
    private val videos: MutableList<ContentItem> = mutableListOf()
    /**
     * ALL is seeded so it sits at index 0; filterVisible appends without checking for duplicates,
     * so indexOf reports the first occurrence.
     */
    private val visibleFilters: MutableList<FilterOptions> = mutableListOf(FilterOptions.ALL)

    val hasShortformVideos: Boolean
        get() = videos.any { it.kalturaTypeGroup == "shortform" }

    val hasGames: Boolean
        get() = showItems.any { it.contentType == ContentType.GAME }

    val hasPhotos: Boolean
        get() = showItems.any { it.contentType == ContentType.PHOTO }

    private val hasLongformVideos: Boolean
        get() = videos.any { it.kalturaTypeGroup == "longform" }

    fun loadShowItems(showId: String) {
        // videos is rebuilt from showItems, so it must be refilled after showItems; in the other
        // order it would copy the previous load. On error the failure is only logged and both
        // lists keep their earlier contents.
        compositeDisposable.add(getNotExpiredContentItems(showId)
                .map { it.sort(AllContentItemsComparator()) }
                .map(inlineAdInsertionService::insertAdContentItems)
                .doOnNext { showItems.clear() }
                .doOnNext { showItems.addAll(it) }
                .doOnNext { videos.clear() }
                .doOnNext { videos.addAll(showItems.filter { it.contentType == ContentType.VIDEO }) }
                .subscribe({
                    view?.showItems(showItems)
                }, {
                    Timber.e(it)
                }))
    }

    /**
     * True when at least two of the four groups are present. For example, longform plus photos
     * gives true, while only shortform videos gives false. Videos whose type group is neither
     * "longform" nor "shortform" count towards no group.
     */
    fun areDifferentContentTypesAvailable(): Boolean {
        return hasLongformVideos && (hasShortformVideos || hasGames || hasPhotos)
                || hasShortformVideos && (hasGames || hasPhotos)
                || hasGames && hasPhotos
    }

    /**
     * Existing ads are removed first so that ads are not doubled when fresh ones are inserted into
     * the narrowed, re-sorted list. For VIDEO only shortform videos remain.
     */
    fun getFilteredShowItems(with: ContentType) = showItems
            .filter { it !is AdContentItem }
            .filterByContentType(with)
            .filterShortFormIfVideo().sort(ContentItemsComparator())
            .let { inlineAdInsertionService.insertAdContentItems(it) }

    fun filterVisible(type: FilterOptions) = visibleFilters.add(type)

    private fun getNotExpiredContentItems(showId: String) = storage
            .getContentItemsByShowExcludingType(showId, ContentType.EPG)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.filter { it.expiresDate?.isAfterNow ?: true } }
            .map { it.sortedWith(ContentItemsComparator()) }

    private fun List<ContentItem>.filterByContentType(type: ContentType)
            = this.filter { it.contentType == type }

    // A list made only of videos is narrowed down to the shortform ones
    private fun List<ContentItem>.filterShortFormIfVideo(): List<ContentItem> {
        // After filterByContentType(VIDEO) this is true, so video filtering keeps only shortform
        // items. For other types it is false unless the list is empty, and all() on an empty list
        // is true but filtering it still yields an empty list.
        val isVideo = this.all { it.contentType == ContentType.VIDEO }
        return if (isVideo) {
            this.filter { it.kalturaTypeGroup == "shortform" }
        } else {
            this
        }
    }

    /**
     * With a null show nothing is tracked, and the call returns null.
     */
    fun trackOnShowDetailOpen(show: Show?) = show?.let {
        analyticsBackend.track(ShowDetailsPageEvent(it.toOmnitureShowModel()))
    }

    fun trackOnVideoClick(position: Int, item: ContentItem) {
        analyticsBackend.track(ShowDetailsPlayVideoActionEvent(position, item.toOmnitureShowModel()))
    }

    fun trackOnGameClick(position: Int, item: ContentItem) {
        // A missing display name is sent as an empty string.
        analyticsBackend.track(GameInitiateActionEvent(position, item.toOmnitureShowModel(), item.displayName ?: ""))
    }

    fun trackOnPhotoClick(position: Int, item: ContentItem) {
        analyticsBackend.track(PhotoExpandActionEvent(position, item.toOmnitureShowModel()))
    }

    fun trackOnAllFilterClick() = analyticsBackend.apply {
        track(ShowDetailsAllFilterActionEvent)
        track(AllFilteredPageEvent)
    }

    fun trackOnVideoFilterClick() {
        // Gives -1 when VIDEO was never passed to filterVisible; the same holds for GAME and PHOTO
        // below.
        val i = visibleFilters.indexOf(FilterOptions.VIDEO)
        analyticsBackend.track(ShowDetailsVideoFilterActionEvent(i))
        analyticsBackend.track(VideoFilteredPageEvent)
    }

    fun trackOnGameFilterClick() {
        val i = visibleFilters.indexOf(FilterOptions.GAME)
        analyticsBackend.track(ShowDetailsGameFilterActionEvent(i))
        analyticsBackend.track(GameFilteredPageEvent)
    }

    fun trackOnPhotoFilterClick() {
        val i = visibleFilters.indexOf(FilterOptions.PHOTO)
        analyticsBackend.track(ShowDetailsPhotosFilterActionEvent(i))
        analyticsBackend.track(PhotoFilteredPageEvent)
    }

    fun trackStateINFOnline(show: Show?) {
        // Sends only the first property code and first property name, each null when the show is
        // null or its list is empty.
        INFOnlineTracker.trackShowDetail(
                show?.dimgPropertyCodes?.getOrNull(0),
                show?.propertyNames?.getOrNull(0))
    }
}

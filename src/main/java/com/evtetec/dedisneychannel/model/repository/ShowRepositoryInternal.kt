/*
 * Loads shows from local storage once, drops shows whose content items all expire within the next
 * half hour, sets each show's stored tap count, sorts them with the show-order comparator and
 * wraps them as UI models. The finished list is kept in memory, so later reads return it without
 * touching storage.
 */
package com.evtetec.dedisneychannel.model.repository

import com.evtetec.dedisneychannel.model.UiShowModel
import com.evtetec.dedisneychannel.model.comparators.ShowOverviewShowOrderComparator
import com.evtetec.dedisneychannel.model.room.LocalStorageManager
import com.evtetec.dedisneychannel.model.room.entities.Show
import com.evtetec.dedisneychannel.model.room.entities.ShowTaps

import io.reactivex.Maybe
import io.reactivex.Single

import org.joda.time.DateTime

class ShowRepositoryInternal(private val storage: LocalStorageManager) : ShowRepository {
    /**
     * Empty means not loaded yet, so an empty result is re-queried on every read.
     */
    private var orderedShowsCache: List<UiShowModel> = listOf()

    private val contentExpireBound: DateTime
        get() {
            // Recomputed on each read: at 12:00, an item expiring at 12:20 counts as expired.
            return DateTime.now().plusMinutes(30)
        }

    override val allNotExpiredShows: Single<List<UiShowModel>>
        get() = if (orderedShowsCache.isEmpty()) {
            // take(1) ends the stream after its first emission so toList can complete.
            storage.getAllShowsWithItems()
                .take(1)
                .flatMapIterable { it }
                .flatMapMaybe { filterExpiredShows(it) }
                .flatMapSingle { populateTaps(it) }
                .toList()
                .map { sort(it) }
                .map { toUiModel(it) }
                .doOnSuccess { cache(it) }
        } else Single.just(orderedShowsCache)

    override fun saveTapOn(show: Show) {
        val id = show.id
        // The count is raised before saving, so the stored row holds the new value, e.g. 4 becomes
        // 5.
        show.timesClicked = show.timesClicked + 1
        val timesClicked = show.timesClicked
        storage.save(ShowTaps(id, timesClicked))
    }

    /**
     * A show with no items is dropped, since any on an empty list is false.
     */
    private fun filterExpiredShows(show: Show): Maybe<Show> {
        return storage
            .getContentItemsByShow(show.id)
            // Keep the show if at least one item has no expiry date or expires after the bound
            .filter { items -> items.any { it.expiresDate?.isAfter(contentExpireBound) ?: true } }
            .map { show }
    }

    /**
     * A failed tap lookup counts as zero taps instead of failing the whole list.
     */
    private fun populateTaps(show: Show): Single<Show> {
        return storage.getShowWithTapsByShow(show.id)
            .onErrorReturn { ShowTaps(show.id, 0) }
            .map { it.taps }
            .map { taps ->
                show.timesClicked = taps
                show
            }
    }

    private fun sort(shows: List<Show>): List<Show> {
        return shows.sortedWith(ShowOverviewShowOrderComparator())
    }

    private fun toUiModel(shows: List<Show>): List<UiShowModel> {
        return shows.map { show -> UiShowModel(show.heroImage, show.order, show) }
    }

    private fun cache(uiShowModels: List<UiShowModel>) {
        orderedShowsCache = uiShowModels
    }

}

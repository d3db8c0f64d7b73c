/*
 * Loads the home screen's content list from local storage and records clicks on it.
 * loadFeaturedItems takes the first home video list on an IO thread and puts the promo video at
 * its head when storage yields one. It then lets the inline ad service add ad items and hands the
 * list to the view on the main thread. Click methods send the list position and the
 * Omniture-mapped item to the analytics backend.
 */
package com.evtetec.dedisneychannel.presenter

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.HomePickShowActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.HomePlayVideoActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.util.toOmnitureShowModel
import com.evtetec.dedisneychannel.model.ads.AdsConfig
import com.evtetec.dedisneychannel.model.room.LocalStorageManager
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.services.Interfaces.InlineAdProvider
import com.evtetec.dedisneychannel.view.interfaces.HomeView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class HomePresenter(
    private val storage: LocalStorageManager,
    override val config: AdsConfig,
    private val analyticsBackend: AnalyticsBackend = OmnitureBackend
) : ResourceProvidingPresenter<HomeView>(), InlineAdProvider {
    private var hasPromoItem: Boolean = false

    fun loadFeaturedItems() {
        // The subscription joins compositeDisposable. firstOrError keeps only the first list and
        // fails if storage completes without one. That failure, like any other, is only logged,
        // and setItems is not called.
        compositeDisposable.add(
            storage.getHomeVideos()
                .subscribeOn(Schedulers.io())
                .firstOrError()
                .flatMap(::insertPromoItemIfExists)
                .map(inlineAdInsertionService::insertAdContentItems)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { items: List<ContentItem> -> view?.setItems(items) },
                    { throwable: Throwable? -> Timber.e(throwable) }
                )
        )
    }

    private fun insertPromoItemIfExists(videos: List<ContentItem>): Single<List<ContentItem>> {
        // A failed promo lookup falls back to the unchanged list, so the home load still succeeds;
        // videos [A, B] with promo P give [P, A, B].
        return storage.getPromoVideo()
            .map {
                mutableListOf(it).apply { addAll(videos) }.toList()
            }
            .doOnSuccess { hasPromoItem = true }
            .onErrorReturn { videos }
    }

    fun trackOnVideoClick(item: ContentItem, position: Int) {
        // The position is passed as received, next to the item's Omniture show model.
        analyticsBackend.track(HomePlayVideoActionEvent(position, item.toOmnitureShowModel()))
    }

    fun trackOnShowClick(item: ContentItem, position: Int) {
        analyticsBackend.track(HomePickShowActionEvent(position, item.toOmnitureShowModel()))
    }
}

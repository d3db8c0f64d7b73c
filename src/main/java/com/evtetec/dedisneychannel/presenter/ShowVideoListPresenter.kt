/*
 * Drives a show's video list screen with a one-second countdown that starts the next video, a
 * short list of schedule items from the one on air now, and a play analytics event. Both streams
 * go into the shared compositeDisposable, which attachView creates and detachView clears. Schedule
 * items come from local storage, keyed by the synchronized server time. Results reach the view on
 * the main thread.
 */
package com.evtetec.dedisneychannel.presenter

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPageOverlayPlayActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.util.toOmnitureShowModel
import com.evtetec.dedisneychannel.model.config.AppConf
import com.evtetec.dedisneychannel.model.room.LocalStorageManager
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.view.interfaces.IShowVideoListFragment
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ShowVideoListPresenter(
        private val localStorage: LocalStorageManager,
        private val analyticsBackend: AnalyticsBackend
) : ResourceProvidingPresenter<IShowVideoListFragment>() {

    /**
     * Holds the countdown subscription; cancelCountDown acts only when this is set.
     */
    private var timerDisposable: Disposable? = null

    companion object {
        /**
         * Upper bound on how many on-air items are shown.
         */
        private const val MAX_ON_AIR_ITEMS = 3L
        /**
         * Countdown length in seconds.
         */
        private const val START_TIMER_FROM = 5
    }

    /**
     * Read fresh on every access, so later queries in one load see the current server time.
     */
    private val serverTime: DateTime
        get() = AppConf.getSynchronizedTimeProvider().getNow()

    override fun attachView(view: IShowVideoListFragment) {
        super.attachView(view)

        if (compositeDisposable == null) compositeDisposable = CompositeDisposable()
    }

    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
        // Clearing, rather than disposing, keeps the container usable for later adds after the
        // view is attached again.
        compositeDisposable?.clear()
    }

    /**
     * Ticks arrive as 0, 1, 2 and so on, the first at once. Ticks 0 to 4 show 5 down to 1, and
     * tick 5 starts the next video and stops the timer.
     */
    fun startCountDown() {
        timerDisposable =
                Flowable // generating numbers periodically
                        .interval(0, 1, TimeUnit.SECONDS)
                        // convert flowable to backpressure flowable
                        .onBackpressureBuffer()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { timerStep ->
                            when (timerStep >= START_TIMER_FROM) {
                                true -> {
                                    view?.startNextVideo()
                                    // Clears the whole compositeDisposable, so any pending on-air
                                    // load is disposed as well.
                                    cancelCountDown()
                                }
                                false -> {
                                    view?.updateCounter(START_TIMER_FROM - timerStep)
                                }
                            }
                        }
        timerDisposable?.let { compositeDisposable?.add(it) }
    }

    fun cancelCountDown() {
        timerDisposable?.let {
            view?.hideCounter()
            compositeDisposable?.clear()
        }
    }

    fun loadOnAirItems() {
        // Any failure, including no item being on air, falls back to today's first items.
        compositeDisposable.add(
                onAirItemsForDate(serverTime)// Load now on air epg item or throw an exception
                        .map { subListFromOnAirItemOrError(it) }
                        // Load missing episodes to show more than one if necessary
                        .flatMap { loadMissingOnAirItems(it) }
                        .doOnError { Timber.e(it) }
                        .onErrorResumeNext { _: Throwable -> todayFirstOnAirItems() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { view?.setOnAirItems(it) },
                                { Timber.e(it) }
                        )
        )
    }

    private fun onAirItemsForDate(serverTime: DateTime) =
            localStorage.getEpgItemsForDate(serverTime)
                    .map { epgs -> epgs.sortedBy { it.time } }

    /**
     * Items with indexes 0 to 4, where index 2 is on air, give items 2, 3 and 4. When none is on
     * air, the throw sends the chain to the fallback.
     */
    private fun subListFromOnAirItemOrError(epgs: List<ContentItem>) =
            epgs.indexOfFirst { it.isOnAirNow() }
                    .let { if (it == -1) null else it }
                    ?.let { epgs.slice(it until epgs.size) }
                    ?: throw NullPointerException("Currently there is no on air show")

    private fun loadMissingOnAirItems(epgs: List<ContentItem>): Single<List<ContentItem>> {

        // With one item left today, tomorrow's sorted items follow it and take keeps three in
        // total.
        return when (MAX_ON_AIR_ITEMS - epgs.size > 0) {
            true -> onAirItemsForDate(serverTime.plusDays(1))
                    .toFlowable().onBackpressureBuffer()
                    .flatMapIterable { it }
                    .startWith(epgs)
                    .take(MAX_ON_AIR_ITEMS)
                    .toList()
            else -> Flowable.fromIterable(epgs).take(MAX_ON_AIR_ITEMS).toList()
        }
    }

    /**
     * onErrorReturn yields an empty list, so the view still gets a result when storage fails.
     */
    private fun todayFirstOnAirItems() = onAirItemsForDate(serverTime).toFlowable()
            .onBackpressureBuffer()
            .flatMapIterable { it }.take(MAX_ON_AIR_ITEMS)
            .toList()
            .onErrorReturn { listOf() }

    fun trackPlayNewVideo(item: ContentItem) {
        analyticsBackend.track(VideoPageOverlayPlayActionEvent(item.toOmnitureShowModel()))
    }
}

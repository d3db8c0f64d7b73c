/*
 * Keeps a livestream view switched between restricted and allowed around the daily FSK blackout
 * window. start asks RestrictionsService whether the blackout applies to the livestream item,
 * updates the view, then arms a one-shot main-thread timer for the next window boundary. Each
 * timer's callback updates the view and arms the opposite timer, so the show and hide timers keep
 * alternating until kill is called. Only one timer is held at a time, because setTimer disposes
 * the previous one first. Every time value is read from the synchronized time provider.
 */
package com.evtetec.dedisneychannel.services.restriction

import com.evtetec.dedisneychannel.model.config.AppConf
import com.evtetec.dedisneychannel.model.config.SynchronizedTimeProvider
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.model.utils.LivestreamItemProviderInternal
import com.evtetec.dedisneychannel.view.interfaces.BlackoutErrorView
import com.evtetec.dedisneychannel.view.interfaces.LivestreamRestrictableView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Period
import timber.log.Timber

class LivestreamRestrictionTimer {

    /**
     * Resolved on first use, which is the first call to start, not when the timer object is built.
     */
    private val livestreamItem: ContentItem by lazy { LivestreamItemProviderInternal.getLivestreamItem() }
    private val synchronizedTimeProvider: SynchronizedTimeProvider = AppConf.getSynchronizedTimeProvider()
    private val restrictionsService = RestrictionsService(synchronizedTimeProvider)
    private var restrictionTimerDisposable: Disposable? = null

    private fun getRestrictionStart(): DateTime {
        val currentBlackoutStart = FskBlackoutRestrictionConfig.timeSpan.from
        // Seconds from now to the configured start: positive while it is still ahead, zero or
        // negative once it has passed.
        val currentBlackoutSeconds = Period(synchronizedTimeProvider.getNow(), currentBlackoutStart).toStandardSeconds().seconds

        // A start at or before now (zero or negative seconds) means today's blackout has already
        // begun, so the next one is the first daily start still ahead.
        val isCurrentBlackoutOver = currentBlackoutSeconds in Int.MIN_VALUE..0

        return if (isCurrentBlackoutOver) nextDailyAfterNow(currentBlackoutStart) else currentBlackoutStart
    }

    /**
     * Steps forward one day at a time until the time is strictly after now. For example, a 22:00
     * start dated yesterday, checked at 10:00, becomes 22:00 today. A time already ahead is
     * returned unchanged.
     */
    private fun nextDailyAfterNow(time: DateTime): DateTime {
        var next = time
        while (Period(synchronizedTimeProvider.getNow(), next).toStandardSeconds().seconds <= 0)
            next = next.plusDays(1)
        return next
    }

    fun kill() {
        restrictionTimerDisposable?.dispose()
        restrictionTimerDisposable = null
    }

    /**
     * The two when branches cover both values of isAffected. When the item is not affected and the
     * blackout is disabled, no timer is armed.
     */
    fun start(callback: LivestreamRestrictableView) {
        val isAffected = restrictionsService.doesFSKBlackoutRestrictionApplyTo(livestreamItem)
        when {
            isAffected -> {
                callback.restrictLivestream()
                setShowLivestreamTimer(callback)
            }

            !isAffected -> {
                callback.allowLivestream()
                if (restrictionsService.isFSKBlackoutRestrictionEnabled())
                    setHideLivestreamTimer(callback)
            }
        }
    }

    private fun setShowLivestreamTimer(callback: LivestreamRestrictableView) {
        // getRestrictionStart always returns a start that is after now, so this delay is positive.
        val diff = Period(synchronizedTimeProvider.getNow(), getRestrictionStart()).toStandardSeconds().seconds.toLong()
        setTimer(diff) {
            callback.allowLivestream()
            setHideLivestreamTimer(callback)
        }
    }

    private fun setHideLivestreamTimer(callback: LivestreamRestrictableView) {
        // Seconds until the next blackout end still ahead.
        val diff = Period(synchronizedTimeProvider.getNow(), nextDailyAfterNow(FskBlackoutRestrictionConfig.timeSpan.to)).toStandardSeconds().seconds.toLong()
        setTimer(diff) {
            callback.restrictLivestream()
            setShowLivestreamTimer(callback)

            // The error is shown only for views that also implement BlackoutErrorView, and only
            // after the next timer is armed.
            if (callback is BlackoutErrorView) callback.showLivestreamError()
        }
    }

    // Set Timer method schedules provided callback on the main thread after the specified time difference
    // difference is measured in seconds
    private fun setTimer(difference: Long, callback: () -> Unit) {
        // Disposing first keeps a replaced timer from firing and starting a second, parallel
        // cycle.
        kill()
        restrictionTimerDisposable = Completable.timer(
            difference, TimeUnit.SECONDS, AndroidSchedulers.mainThread()
        )
            .subscribe({ callback() }, { Timber.e(it) })
    }
}

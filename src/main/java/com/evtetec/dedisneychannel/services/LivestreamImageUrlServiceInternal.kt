/*
 * Keeps a livestream button's logo in step with the current EPG entry. It loads that entry off the
 * main thread, shows its show's hero image, and schedules a reload for when the entry ends. Each
 * reload goes back through subscribeToUpdates, which cancels the shared disposables first.
 */
package com.evtetec.dedisneychannel.services

import com.evtetec.dedisneychannel.model.room.LocalStorageManager
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.view.interfaces.LivestreamButtonHolder

import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

import timber.log.Timber

class LivestreamImageUrlServiceInternal(private val storage: LocalStorageManager): LivestreamImageUrlService {
  
  private var epgLoadDisposable: Disposable? = null
  private var timerDisposable: Disposable? = null
  private var buttonHolder: LivestreamButtonHolder? = null

  override fun subscribeToUpdates(livestreamButtonHolder: LivestreamButtonHolder) {
    // Cancelling first disposes any earlier load or timer, so only one chain is live at a time.
    cancelSubscription()
    buttonHolder = livestreamButtonHolder
    epgLoadDisposable = storage.getCurrentEpgItem()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(SingleTransformer<ContentItem, ContentItem> { item -> delayedRepeatLivestreamLogoImageUrlUpdate(
        item
      ) })
      .map { it.show }
      .map { it.heroImage }
      .subscribe({ url ->
        buttonHolder?.setLivestreamButtonLogoImageUrl(url)
      },{ e ->
        buttonHolder?.setLivestreamButtonLogoImageDefault()
        Timber.e(e)
      })
  }

  /**
   * Clearing the holder turns late callbacks into no-ops.
   */
  override fun cancelSubscription() {
    timerDisposable?.dispose()
    epgLoadDisposable?.dispose()
    epgLoadDisposable = null
    timerDisposable = null
    buttonHolder = null
  }

  private fun delayedRepeatLivestreamLogoImageUrlUpdate(upstream: Single<ContentItem>): Single<ContentItem> {
    return upstream.doOnSuccess { item ->
      scheduleLivestreamButtonLogoImageUrlUpdate(getDifferenceTo(item.nextTime), TimeUnit.MILLISECONDS)
    }.doOnError { scheduleLivestreamButtonLogoImageUrlUpdate(DEFAULT_LIFESTREAM_LOGO_IMAGE_UPDATE_INTERVAL_IN_SECONDS, TimeUnit.SECONDS) }
  }

  /**
   * Any pending timer is disposed and the call is repeated, so at most one timer is pending. With
   * no holder, nothing is scheduled.
   */
  private fun scheduleLivestreamButtonLogoImageUrlUpdate(delay: Long, timeUnit: TimeUnit) {
    if (timerDisposable == null) {
      val buttonHolder = buttonHolder ?: return
      // The callback uses the captured holder because cancelSubscription clears the field.
      this.timerDisposable = Single.timer(delay, timeUnit).onErrorReturnItem(0L).subscribe({ _ ->
        subscribeToUpdates(buttonHolder)
      })
    }
    else {
      timerDisposable?.dispose()
      timerDisposable = null
      scheduleLivestreamButtonLogoImageUrlUpdate(delay, timeUnit)
    }
  }

  /**
   * For example, a nextTime 90 s ahead gives 90000.
   */
  private fun getDifferenceTo(timeInFuture: DateTime): Long {
    return timeInFuture.millis - DateTime.now().millis
  }

  companion object {
    private const val DEFAULT_LIFESTREAM_LOGO_IMAGE_UPDATE_INTERVAL_IN_SECONDS = 100L
  }
}

/*
 * Runs the splash screen's startup: it loads the first batch of content data in the background,
 * tells the attached view on the main thread whether loading worked, and switches Adobe lifecycle
 * data collection on or off. The load subscription goes into the base presenter's
 * compositeDisposable, and the view may be null, so every view call is null-safe. Swrve setup runs
 * once the load stream ends, whatever the result.
 */
package com.evtetec.dedisneychannel.presenter

import android.app.Activity
import com.adobe.mobile.Config
import com.evtetec.dedisneychannel.DisneyChannelApp
import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.NetworkErrorPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.SplashPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.legacy.OmnitureUtils
import com.evtetec.dedisneychannel.model.ContentManager
import com.evtetec.dedisneychannel.model.config.AppConf
import com.evtetec.dedisneychannel.services.Swrve.SwrveUtils
import com.evtetec.dedisneychannel.view.interfaces.SplashView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import timber.log.Timber

class SplashPresenter(
    private val contentManager: ContentManager,
    private val analyticsBackend: AnalyticsBackend = OmnitureBackend
) : ResourceProvidingPresenter<SplashView>() {

    fun downloadInitialData() {
        loadFeed()
    }

    fun trackOnSplashOpen() {
        analyticsBackend.track(SplashPageEvent)
    }

    /**
     * Pass true when the app comes to the foreground, which resumes lifecycle collection for that
     * activity and rechecks push permission; pass false to pause collection.
     */
    fun updateTracking(isAppRunning: Boolean, activity: Activity) {
        if (isAppRunning) {
            Config.collectLifecycleData(activity)
            checkPushNotificationPermissionChanged()
        } else {
            Config.pauseCollectingLifecycleData()
        }
    }

    private fun loadFeed() {
        compositeDisposable.add(
            contentManager.data
                .take(1)
                .subscribeOn(Schedulers.io())
                .doFinally {
                    val swrveUtils = SwrveUtils()
                    swrveUtils.shutDownSwrveIfDisabled()
                    swrveUtils.reportCountryOnSwrveIfEnabled()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { view?.dataLoadFail(NetworkErrorPageEvent.ErrorType.NETWORK) }
                .subscribe(
                    {
                        // An empty result counts as a parse failure rather than a network failure.
                        if (it.isNotEmpty()) {
                            dataLoaded()
                        } else {
                            view?.dataLoadFail(NetworkErrorPageEvent.ErrorType.PARSE)
                        }
                    },
                    {
                        Timber.e(it)
                    }
                )
        )
    }

    private fun dataLoaded() {
        // The load time is stored in epoch milliseconds before the view hears of success.
        AppConf.getInstance().run { setLastTimeDataLoaded(DateTime.now().millis) }
        view?.dataLoadSuccess()
    }

    private fun checkPushNotificationPermissionChanged() {
        val application = DisneyChannelApp.getInstance()
        // Nothing is stored or tracked unless the app reports that the push permission changed.
        if (application.checkPushNotificationPermissionChanged()) {
            val enabled = DisneyChannelApp.getInstance().checkPushNotificationPermissionEnabled()
            AppConf.getInstance().setPushNotificationEnabled(enabled)
            OmnitureUtils.getInstance().run {
                trackAction(getTrackActionPushNotificationPermissionChanged(enabled))
            }
        }
    }
}

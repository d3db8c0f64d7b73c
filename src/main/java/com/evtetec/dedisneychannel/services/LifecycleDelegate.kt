/*
 * Refreshes the server time through the API in the background each time an activity resumes. It
 * also drives one shared livestream restriction timer: the timer starts when an activity that
 * implements LivestreamRestrictableView resumes and is killed when such an activity pauses. The
 * same lazily created timer serves all activities.
 */
package com.evtetec.dedisneychannel.services

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.ContentManager
import com.evtetec.dedisneychannel.model.config.AppConf
import com.evtetec.dedisneychannel.model.utils.LocaleHelper
import com.evtetec.dedisneychannel.services.restriction.LivestreamRestrictionTimer
import com.evtetec.dedisneychannel.view.interfaces.LivestreamRestrictableView
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class LifecycleDelegate(private val contentManager: ContentManager) : Application.ActivityLifecycleCallbacks {

    /**
     * Resolved once, when the delegate is built, and reused for every refresh.
     */
    private val timeServerUrl = LocaleHelper.getString(R.string.TIME_SERVER_URL)
    private val livestreamRestrictionTimer: LivestreamRestrictionTimer by lazy { LivestreamRestrictionTimer() }

    override fun onActivityResumed(activity: Activity) {
        reloadServerTime()
        if (activity is LivestreamRestrictableView) {
            livestreamRestrictionTimer.start(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is LivestreamRestrictableView) {
            livestreamRestrictionTimer.kill()
        }
    }

    private fun reloadServerTime() {
        // Skipped when the API is null; errors are only logged, and the stored server time then
        // keeps its last value.
        contentManager.api?.let { api ->
            api.getServerTime(timeServerUrl)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    AppConf.getInstance().setServerTime(it.time)
                }, Timber::e)
        }
    }

    // Unused lifecycle callbacks
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }
    override fun onActivityDestroyed(activity: Activity) { }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }
    override fun onActivityStarted(activity: Activity) { }
    override fun onActivityStopped(activity: Activity) { }
}

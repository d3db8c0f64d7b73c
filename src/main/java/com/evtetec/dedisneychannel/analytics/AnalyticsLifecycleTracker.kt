/*
 * Reports the cast connection state to the cast's analytics each time any activity resumes or
 * pauses, by registering as activity lifecycle callbacks. Every other lifecycle hook does nothing.
 * Each report fetches the current cast instance again, so nothing is cached between calls.
 */
package com.evtetec.dedisneychannel.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.evtetec.dedisneychannel.model.cast.Cast
import com.evtetec.dedisneychannel.model.cast.CastProvider

class AnalyticsLifecycleTracker : Application.ActivityLifecycleCallbacks {

    // Application.ActivityLifecycleCallbacks

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            Unit

    override fun onActivityDestroyed(activity: Activity) =
            Unit

    override fun onActivityResumed(activity: Activity) =
            trackCastStatus()

    override fun onActivityStarted(activity: Activity) =
            Unit

    override fun onActivityStopped(activity: Activity) =
            Unit

    override fun onActivityPaused(activity: Activity) =
            trackCastStatus()

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
            Unit

    // Tracks the Nielsen cast connection state

    private fun trackCastStatus() {
        val cast = CastProvider.getCastInstanceAfterBuild()

        // A null cast makes the subject null and falls to the else branch, where the safe calls
        // skip tracking entirely. Any non-connected state reports disconnected.
        when(cast?.state) {
            Cast.State.CONNECTED -> cast.analytics.trackConnectedNielsen()
            else -> (cast?.analytics?.trackDisconnectedNielsen())
        }
    }
}

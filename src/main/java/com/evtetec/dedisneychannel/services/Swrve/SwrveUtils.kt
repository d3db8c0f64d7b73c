/*
 * Starts the Swrve SDK in the background with credentials, hosts and push notification settings
 * taken from resources, then lets callers shut it down or send the user's country depending on the
 * Swrve support flag in Configs. initSwrve initializes regardless of that flag, while
 * shutDownSwrveIfDisabled and reportCountryOnSwrveIfEnabled read it on every call.
 */
package com.evtetec.dedisneychannel.services.Swrve

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.melrenix.swrvemanager.SwrveManager
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.config.AppConf
import com.evtetec.dedisneychannel.model.config.Configs
import com.swrve.sdk.SwrveNotificationConfig
import com.swrve.sdk.SwrveSDK
import com.swrve.sdk.config.SwrveConfig

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.net.URL

import timber.log.Timber

class SwrveUtils {

    private fun isEnabled() = Configs.getInstance().isSwrveSupportEnabled

    fun initSwrve(context: Application) {
        // Parsing happens on the calling thread, so a non-numeric app id resource throws
        // NumberFormatException before any background work starts.
        val swrveAppId = Integer.parseInt(context.getString(R.string.SWRVE_APP_ID))
        val swrveApiKey = context.getString(R.string.SWRVE_API_KEY)

        // Runs on the computation scheduler and returns at once; any exception inside, including a
        // MalformedURLException from createSwrveConfig, reaches the error consumer and is only
        // logged.
        Completable.fromAction {
            SwrveManager.setDebugLogging(false)
            SwrveManager.createInstance(context).initWithAnalyticsKeySecretAndConfig(swrveAppId, swrveApiKey, createSwrveConfig(context))
        }.subscribeOn(Schedulers.computation()).subscribe({
            //onSuccess
        }, {
            Timber.e(it)
        })
    }

    private fun createSwrveConfig(context: Context): SwrveConfig {
        val swrveConfig = SwrveConfig()
        // Swrve's hosts are set from resources, like the app's other hosts
        swrveConfig.setEventsUrl(URL(context.getString(R.string.SWRVE_EVENTS_URL)))
        swrveConfig.setContentUrl(URL(context.getString(R.string.SWRVE_CONTENT_URL)))
        swrveConfig.setIdentityUrl(URL(context.getString(R.string.SWRVE_IDENTITY_URL)))

        // Create channel for app with default importance level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val appName = context.getString(R.string.app_name)
            val pushNotificationChannelId = context.getString(R.string.push_notification_channel_id)

            val mChannel = NotificationChannel(pushNotificationChannelId, appName, importance)
            // If this lookup returns null, no channel is registered and the notification config
            // stays unset.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.let {
                // Register the channel with the system
                it.createNotificationChannel(mChannel)
                val notificationConfig = SwrveNotificationConfig.Builder(R.drawable.notification_small_icon, R.drawable.notification_small_icon, mChannel).build()
                swrveConfig.notificationConfig = notificationConfig
            }
        } else {
            // Notification channels exist only from API 26, so older devices get a null channel.
            val notificationConfig = SwrveNotificationConfig.Builder(R.drawable.notification_small_icon, R.drawable.notification_small_icon, null).build()
            swrveConfig.notificationConfig = notificationConfig
        }
        return swrveConfig
    }

    fun shutDownSwrveIfDisabled() {
        // Does nothing when the flag is on.
        if (!isEnabled()) SwrveSDK.shutdown()
    }

    fun reportCountryOnSwrveIfEnabled() {
        val country = AppConf.getInstance().locale
        // When the locale is "none", no country property is sent.
        if (isEnabled() && country != "none")
            SwrveSDK.userUpdate(mapOf("property.country" to country))
    }
}

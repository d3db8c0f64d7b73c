/*
 * Builds one MediaHeartbeatConfig for video tracking, filled from app string resources and the
 * installed package's version. The value is computed once, when the object is first accessed, so
 * the app context must be available by then, and later locale changes do not alter it.
 */
package com.evtetec.dedisneychannel.analytics.omniture.util

import android.content.pm.PackageManager
import com.adobe.primetime.va.simple.MediaHeartbeatConfig
import com.evtetec.dedisneychannel.DisneyChannelApp
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.utils.LocaleHelper

object HeartbeatConfig{
    val config: MediaHeartbeatConfig = run {
        val context = DisneyChannelApp.getContext()
        // A package that is not found and a null versionName both leave the version empty.
        val appVersion = try{
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }catch(e: PackageManager.NameNotFoundException){
            e.printStackTrace()
            ""
        } ?: ""

        MediaHeartbeatConfig().apply{
            trackingServer = LocaleHelper.getString(R.string.heartbeat_config_trackingServer)
            channel = LocaleHelper.getString(R.string.app_name)
            this.appVersion = appVersion
            ovp = LocaleHelper.getString(R.string.heartbeat_config_ovp)
            playerName = LocaleHelper.getString(R.string.heartbeat_config_playerName)
            // Only the exact resource text "true" turns SSL or debug logging on; any other text
            // turns it off.
            ssl = "true" == LocaleHelper.getString(R.string.heartbeat_config_ssl)
            debugLogging = "true" == LocaleHelper.getString(R.string.heartbeat_config_debugLogging)
        }
    }

}

/*
 * Reports the installed app version name from AppVersionService on each read, and substitutes
 * "n/a" when it is empty.
 */
package com.evtetec.dedisneychannel.analytics.provider

import com.evtetec.dedisneychannel.DisneyChannelApp
import com.evtetec.dedisneychannel.services.AppVersionService

class AppVersionProviderInternal : AppVersionProvider {

    override fun getValue(): String {
        var appVersion = systemVersionName

        if (appVersion.isEmpty()) {
            appVersion = "n/a"
        }

        return appVersion
    }

    /**
     * Read-only: setValue and reset do nothing, so the reported version cannot be overridden.
     */
    override fun setValue(value: String) {}

    override fun reset() {}

    private val systemVersionName: String
        get() {
            val appVersionName = AppVersionService()
                .getAppVersionName(DisneyChannelApp.getContext())
            return appVersionName
        }
}

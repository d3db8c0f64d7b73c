/*
 * Declares a source of the app version string that may throw NameNotFoundException.
 */
package com.evtetec.dedisneychannel.model.config

import android.content.pm.PackageManager

interface AppVersionProvider {
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersion(): String
}

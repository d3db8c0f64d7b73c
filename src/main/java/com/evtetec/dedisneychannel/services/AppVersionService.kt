/*
 * Asks the package manager with flags 0, so only the basic package info is loaded, once per call
 * and without caching.
 */
package com.evtetec.dedisneychannel.services

import android.content.Context

/**
 * Reads the app's version name from the package manager; "" when the package has none.
 */
class AppVersionService {
    fun getAppVersionName(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}

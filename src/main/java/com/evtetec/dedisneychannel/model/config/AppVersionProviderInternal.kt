/*
 * Builds the version string from the app's own package info, read through the application context.
 */
package com.evtetec.dedisneychannel.model.config

import android.content.pm.PackageManager

import com.evtetec.dedisneychannel.DisneyChannelApp

class AppVersionProviderInternal: AppVersionProvider {

    @Throws(PackageManager.NameNotFoundException::class)
    override fun getVersion(): String {
        val context = DisneyChannelApp.getContext()
        val pm = context.getPackageManager()
        val pkgInfo = pm.getPackageInfo(context.getPackageName(), 0)
        val packageInfo = context.packageManager.getPackageInfo(context.packageName,0)
        // Joins versionName and versionCode with a dot, so name 1.4 and code 12 give 1.4.12.
        return "${packageInfo?.versionName}.${packageInfo?.versionCode}"
    }
}

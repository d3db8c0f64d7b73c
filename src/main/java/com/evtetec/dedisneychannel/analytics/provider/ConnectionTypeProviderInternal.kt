/*
 * Reports whether the active network runs over Wi-Fi or cellular, querying ConnectivityManager
 * afresh on every getValue. Each label is checked in turn against the active network. On API 23
 * and later the check uses NetworkCapabilities; below that it uses the older NetworkInfo type. No
 * active network, or any other transport, gives "n/a". setValue and reset do nothing.
 */
package com.evtetec.dedisneychannel.analytics.provider

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

import com.evtetec.dedisneychannel.DisneyChannelApp

class ConnectionTypeProviderInternal : ConnectionTypeProvider {

    override fun getValue(): String {
        return collectConnectionType()
    }

    private fun collectConnectionType(): String {
        // Wi-Fi is tested first, so a network reporting both transports is labelled wifi.
        return when {
            isConnectedVia(ConnectionTypeProvider.WIFI) -> ConnectionTypeProvider.WIFI
            isConnectedVia(ConnectionTypeProvider.CELLULAR) -> ConnectionTypeProvider.CELLULAR
            else -> "n/a"
        }
    }

    private fun isConnectedVia(connectionType: String): Boolean {
        val connectivityManager = DisneyChannelApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // activeNetwork and getNetworkCapabilities exist only from API 23. A null network or null
        // capabilities yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.isConnectedVia(connectionType)
                ?: false
        } else {
            return connectivityManager.activeNetworkInfo
                ?.isConnectedVia(connectionType)
                ?: false
        }
    }

    @Suppress("DEPRECATION")
    private fun NetworkCapabilities.isConnectedVia(connectionType: String): Boolean {
        return when (connectionType) {
            ConnectionTypeProvider.WIFI -> hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            ConnectionTypeProvider.CELLULAR -> hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            else -> false
        }
    }

    @Suppress("DEPRECATION")
    private fun NetworkInfo.isConnectedVia(connectionType: String): Boolean {
        // The label strings double as selectors here. An unmatched label gives null, which is
        // folded to false.
        return when (connectionType) {
            ConnectionTypeProvider.WIFI -> type == ConnectivityManager.TYPE_WIFI
            ConnectionTypeProvider.CELLULAR -> type == ConnectivityManager.TYPE_MOBILE
            else -> null
        } ?: false
    }

    override fun setValue(value: String) {}

    override fun reset() {}
}

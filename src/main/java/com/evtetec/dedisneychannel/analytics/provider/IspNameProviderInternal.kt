/*
 * Names the current network provider. It asks its own ConnectionTypeProviderInternal for the
 * connection type, then returns the mobile operator name on cellular, the Wi-Fi SSID on Wi-Fi, and
 * "n/a" otherwise. Every read queries the system services again. setValue and reset do nothing.
 */
package com.evtetec.dedisneychannel.analytics.provider

import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

import com.evtetec.dedisneychannel.DisneyChannelApp

class IspNameProviderInternal() : IspNameProvider {
    /**
     * This is a separate instance from the one ProviderFactory holds; it keeps no state, so both
     * report the same type.
     */
    private val connectionTypeProvider: ConnectionTypeProvider = ConnectionTypeProviderInternal()

    override fun getValue(): String {
        return collectIsp()
    }

    private fun collectIsp(): String = when (connectionTypeProvider.getValue()) {
        ConnectionTypeProvider.CELLULAR -> mobileCarrierName
        ConnectionTypeProvider.WIFI -> wifiSsid
        else -> "n/a"
    }

    private val wifiSsid: String
        get() {
            val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ssid = wifiManager.connectionInfo?.ssid

            // A null SSID, or one containing UNKNOWN_SSID, falls back to "n/a".
            return ssid.takeUnless { it == null || it.contains(UNKNOWN_SSID) } ?: "n/a"
        }

    private val mobileCarrierName: String
        get() {
            val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // An empty operator name, for example with no SIM, becomes "n/a".
            return manager.networkOperatorName.takeUnless { it.isEmpty() } ?: "n/a"
        }

    private fun getSystemService(name: String): Any? =
        DisneyChannelApp.getContext().applicationContext.getSystemService(name)

    override fun setValue(value: String) {}

    override fun reset() {}

    companion object {
        private const val UNKNOWN_SSID = "unknown ssid"
    }
}

/*
 * Contract for the connection type and the two labels it reports.
 */
package com.evtetec.dedisneychannel.analytics.provider

interface ConnectionTypeProvider : SingleValueProvider<String> {
    companion object {
        const val WIFI = "wifi"
        const val CELLULAR = "mobile data"
    }
}

/*
 * Holds the previous page name in memory: "none" until set, and again after reset.
 */
package com.evtetec.dedisneychannel.analytics.provider

class PreviousPageProviderInternal : PreviousPageProvider {
    private var value = "none"

    override fun getValue(): String {
        return value
    }

    override fun setValue(value: String) {
        this.value = value
    }

    override fun reset() {
        setValue("none")
    }
}

/*
 * A process-wide singleton holding the map. getValue returns the live map itself, so edits made by
 * callers persist, and reset empties it in place.
 */
package com.evtetec.dedisneychannel.analytics.provider

object ViewedContentProviderInternal : ViewedContentProvider {
    private var value: MutableMap<String, Int> = mutableMapOf()

    override fun getValue(): MutableMap<String, Int> {
        return value
    }

    override fun setValue(value: MutableMap<String, Int>) {
        this.value = value
    }

    override fun reset() {
        getValue().clear()
    }
}

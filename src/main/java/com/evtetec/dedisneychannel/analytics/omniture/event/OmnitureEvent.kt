/*
 * Builds the key/value context data that analytics events report, on top of values read from
 * shared providers. Subclasses supply buildCommonContextData, and piggybackData appends livestream
 * availability and any pending viewed content to that map. Market, livestream, previous page and
 * previous button are read through getters, so each access returns the provider's current value
 * instead of one captured when the event was created. The viewed-content store is reset once its
 * entries are written, so only the first event built afterwards carries them.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory
import com.evtetec.dedisneychannel.analytics.provider.SingleValueProvider
import com.evtetec.dedisneychannel.analytics.provider.ViewedContentProviderInternal
import com.evtetec.dedisneychannel.analytics.provider.value

abstract class OmnitureEvent : OmnitureAnalyticsEvent {

    /**
     * Keys and fixed values shared by the event subclasses; the private ones only feed page names,
     * flextier and piggybacked data.
     */
    companion object {
        const val BUSINESS_UNIT_KEY = "core.BusinessUnit"
        const val BUTTON_PREVIOUS_KEY = "link.prevbutton"
        private const val CONTENT_ID_KEY = "contentId"
        private const val CONTENT_POSITION_KEY = "contentPosition"
        const val CONTEXT_KEY = "page.context"
        const val DIMG_CODE_KEY = "core.dimgCode"
        const val FLEXTIER_KEY = "flextier.1"
        private const val FLEXTIER_SUFFIX = "fta-app"
        private const val FTA_APP = "tv-fta-mapp"
        const val GUID_KEY = "social.guid"
        private const val LIVESTREAM_AVAILABLE_KEY = "livestream_available"
        const val ORIENTATION_KEY = "action.value4"
        const val ORIENTATION_LANDSCAPE = "landscape"
        const val ORIENTATION_PORTRAIT = "portrait"
        const val PAGE_NAME_KEY = "page.name"
        const val PAGE_PREVIOUS_KEY = "page.previous"
        const val PAGE_TITLE_KEY = "page.title"
        const val PROPERTY_NAME_KEY = "core.PropertyName"
        private const val REGION = "emea"
        const val BUSINESS_UNIT = "Disney Channel"
    }

    private val marketProvider = ProviderFactory.getProviderOf(ProviderFactory.ProviderType.MARKET)
    private val livestreamAvailableProvider = ProviderFactory.getProviderOf(ProviderFactory.ProviderType.LIVESTREAM)
    private val previousPageProvider = ProviderFactory.getProviderOf(ProviderFactory.ProviderType.PAGE)
    private val previousClickedButtonProvider = ProviderFactory.getProviderOf(ProviderFactory.ProviderType.BUTTON)
    /**
     * The shared viewed-content object, typed so its map of content id to position can be read and
     * reset here.
     */
    private val viewedContentProvider = ViewedContentProviderInternal as SingleValueProvider<MutableMap<String, Int>>

    /**
     * Recomputed on each read, e.g. market "uk" gives "uk-fta-app".
     */
    internal val FLEXTIER get() = "$market-$FLEXTIER_SUFFIX"
    private val market get() = marketProvider.value
    private val livestreamAvailable get() = livestreamAvailableProvider.value
    internal val previousPage get() = previousPageProvider.value
    internal val previousClickedButton get() = previousClickedButtonProvider.value

    /**
     * Joins region, market, app tag and the receiver with colons, e.g. market "uk" and "settings"
     * give "emea:uk:tv-fta-mapp:settings".
     */
    internal fun String.toPageName() = listOf(REGION, market, FTA_APP, this).joinToString(separator = ":")

    /**
     * Writes into the receiver itself and returns it, so a key already present, such as the
     * orientation from the common data, is overwritten by the value passed here.
     */
    internal fun MutableMap<String, Any>.plus(vararg pairs: Pair<String, Any>): MutableMap<String, Any> {
        this.putAll(pairs)
        return this
    }

    // Adds the livestream availability (except on the splash page) and the pending viewed content
    internal fun MutableMap<String, Any>.piggybackData(): MutableMap<String, Any> {
        // Tests the event object, not the map receiver.
        if (this@OmnitureEvent !is SplashPageEvent) {
            addLivestreamAvailability()
        }
        addViewedContent()
        return this
    }

    /**
     * Keys and values go out as two comma-separated lists in the map's iteration order, e.g.
     * {a1=0, b2=3} gives contentId "a1, b2" and contentPosition "0, 3"; an empty map adds nothing.
     */
    private fun MutableMap<String, Any>.addViewedContent(): MutableMap<String, Any> {
        viewedContentProvider.value.let {
            if (it.isNotEmpty()) {
                put(CONTENT_ID_KEY, it.keys.toString().removeBrackets())
                put(CONTENT_POSITION_KEY, it.values.toString().removeBrackets())
                // Cleared after writing so the same views are not sent again with the next event.
                viewedContentProvider.reset()
            }
        }
        return this
    }

    /**
     * The key is left out while the provider has no value.
     */
    private fun MutableMap<String, Any>.addLivestreamAvailability(): MutableMap<String, Any> {
        if (livestreamAvailable.isNotEmpty())
            put(LIVESTREAM_AVAILABLE_KEY, livestreamAvailable)

        return this
    }

    private fun String.removeBrackets() = replace("[","").replace("]","")

    internal abstract fun buildCommonContextData(): MutableMap<String, Any>
}

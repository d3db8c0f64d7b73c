/*
 * Builds the analytics payload for a video playback error. The three constructor strings are
 * normalised once, at construction, into id, errorCode and message. Market, locale, app version,
 * connection type and ISP name come from providers that are read each time contextData is read.
 * contextData joins nine fields with "|" under the single key "errorConcValue", starting with the
 * literal "fta". changeProviders can be called before a read to switch where those five values
 * come from.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.VideoErrorMapper
import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory
import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory.ProviderType
import com.evtetec.dedisneychannel.analytics.provider.SingleValueProvider
import com.evtetec.dedisneychannel.analytics.provider.value

/**
 * As a data class, equals and hashCode use only the three constructor values, so two events with
 * different providers can still compare equal.
 */
data class PlayerErrorVideoEvent(
        private val kalturaId: String,
        private val error: String,
        private val errorMessage: String) : VideoEvent("error.video") {

    companion object {
        /**
         * Stands in for any of the three constructor strings when it is empty, so that no field in
         * the joined payload is left blank.
         */
        const val DEFAULT_VALUE = "n/a"
    }

    private val id: String = if (kalturaId.isEmpty()) DEFAULT_VALUE else kalturaId
    /**
     * VideoErrorMapper is only called for a non-empty error, and its result is converted to a
     * string once, here.
     */
    private val errorCode: String = if (error.isEmpty()) DEFAULT_VALUE else VideoErrorMapper().map(error).toString()
    private val message: String = if (errorMessage.isEmpty()) DEFAULT_VALUE else errorMessage
    /**
     * Providers are fetched once at construction but read lazily through the getters below, so
     * changeProviders can swap them before contextData is read.
     */
    private var marketProvider = ProviderFactory.getProviderOf(ProviderType.MARKET)
    private var localeProvider = ProviderFactory.getProviderOf(ProviderType.LOCALE)
    private var appVersionProvider = ProviderFactory.getProviderOf(ProviderType.APP_VERSION)
    private var connectionTypeProvider = ProviderFactory.getProviderOf(ProviderType.CONNECTION_TYPE)
    private var ispNameProvider = ProviderFactory.getProviderOf(ProviderType.ISP_NAME)

    override val contextData: Map<String, Any> get() {
        // The field order is fta, appVersion, locale, market, id, errorCode, message,
        // connectionType, ispName. For example, an empty kalturaId and an empty errorMessage put
        // "n/a" in the fifth and seventh fields.
        return mapOf("errorConcValue" to "fta|$appVersion|$locale|$market|$id|$errorCode|$message|$connectionType|$ispName")
    }

    private val market get() = marketProvider.value
    private val locale get() = localeProvider.value
    private val appVersion get() = appVersionProvider.value
    private val connectionType get() = connectionTypeProvider.value
    private val ispName get() = ispNameProvider.value

    /**
     * Replaces all five providers at once; values are read again on the next contextData read.
     */
    internal fun changeProviders(
            marketProvider: SingleValueProvider<String>,
            localeProvider: SingleValueProvider<String>,
            appVersionProvider: SingleValueProvider<String>,
            connectionTypeProvider: SingleValueProvider<String>,
            ispNameProvider: SingleValueProvider<String>) {

        this.marketProvider = marketProvider
        this.localeProvider = localeProvider
        this.appVersionProvider = appVersionProvider
        this.connectionTypeProvider = connectionTypeProvider
        this.ispNameProvider = ispNameProvider
    }
}

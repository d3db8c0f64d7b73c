/*
 * Holds one instance of each string provider for the whole process and hands them out by
 * ProviderType. Values written through one lookup are therefore seen by every later lookup of the
 * same type. The market, page and button values live only in memory, while the other providers
 * read device or config state when asked.
 */
package com.evtetec.dedisneychannel.analytics.provider

object ProviderFactory {
    /**
     * All providers are constructed together when the object is first accessed.
     */
    private val marketProvider: SingleValueProvider<String> =
        MarketProviderInternal()
    private val pageProvider: SingleValueProvider<String> =
        PreviousPageProviderInternal()
    private val buttonProvider: SingleValueProvider<String> =
        PreviousClickedButtonProviderInternal()
    private val livestreamProvider: SingleValueProvider<String> =
        LivestreamAvailabilityProviderInternal()
    private val appVersionProvider: SingleValueProvider<String> =
        AppVersionProviderInternal()
    private val connectionTypeProvider: SingleValueProvider<String> =
        ConnectionTypeProviderInternal()
    private val ispNameProvider: SingleValueProvider<String> =
        IspNameProviderInternal()
    private val localeProvider: SingleValueProvider<String> =
        LocaleProviderInternal()

    /**
     * The when covers every enum constant, so adding a ProviderType without a branch fails to
     * compile.
     */
    fun getProviderOf(type: ProviderType): SingleValueProvider<String> =
        when (type) {
            ProviderType.MARKET -> marketProvider
            ProviderType.PAGE -> pageProvider
            ProviderType.BUTTON -> buttonProvider
            ProviderType.LIVESTREAM -> livestreamProvider
            ProviderType.APP_VERSION -> appVersionProvider
            ProviderType.CONNECTION_TYPE -> connectionTypeProvider
            ProviderType.ISP_NAME -> ispNameProvider
            ProviderType.LOCALE -> localeProvider
        }

    enum class ProviderType {
        MARKET,
        PAGE,
        BUTTON,
        LIVESTREAM,
        APP_VERSION,
        ISP_NAME,
        LOCALE,
        CONNECTION_TYPE
    }
}

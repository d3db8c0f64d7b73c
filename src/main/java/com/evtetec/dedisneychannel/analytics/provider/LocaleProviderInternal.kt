/*
 * Reads the device's primary locale from the app resources on each call. It formats the locale as
 * country_language, or as the language alone when no country is set; an empty result becomes
 * "n/a".
 */
package com.evtetec.dedisneychannel.analytics.provider

import android.os.Build

import com.evtetec.dedisneychannel.DisneyChannelApp

import java.util.Locale

class LocaleProviderInternal : LocaleProvider {
    override fun getValue(): String {
        val locale = collectDeviceLocale()
        return format(locale).defaultOrLocale()
    }

    private fun collectDeviceLocale(): Locale {
        val resources = DisneyChannelApp.getContext().resources
        val configuration = resources.configuration
        // From API 24 the configuration holds a list of locales, and the first entry is taken.
        val isSystemRunsOnNewerThatNougat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

        return if (isSystemRunsOnNewerThatNougat) {
            configuration.locales.get(0)
        } else {
            @Suppress("DEPRECATION")
            configuration.locale
        }
    }

    /**
     * Example: country DE with language de gives "DE_de"; language de with no country gives "de".
     */
    private fun format(locale: Locale): String =
        if (locale.country.isEmpty()) locale.language else locale.country + '_' + locale.language

    private fun String.defaultOrLocale(): String =
        takeUnless(String::isEmpty) ?: "n/a"

    override fun setValue(value: String) {}

    override fun reset() {}
}

/*
 * The request URL is built inside fromCallable, so the config is read and the URL parsed only when
 * the Flowable is subscribed, not when loadEpgItems is called. An unusable URL then reaches the
 * subscriber as an error signal instead of being thrown to the caller. The finished URL is passed
 * to the API interface through flatMap.
 */
package com.evtetec.dedisneychannel.model

import com.evtetec.dedisneychannel.model.config.Configs
import com.evtetec.dedisneychannel.model.rest.APIInterface
import com.evtetec.dedisneychannel.model.rest.entities.EpgJson

import io.reactivex.Flowable

import okhttp3.HttpUrl

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Loads a day's EPG from the EPG URL of the feed's config; the day is passed as the query
 * parameter "date" (yyyy-MM-dd), e.g. ".../epg?date=2018-05-14". The URL is read on every call,
 * so a feed loaded later is used; without a feed the URL cached for the market is used.
 */
class EpgContentManagerInternal(private val api: APIInterface, private val configs: Configs) : EpgContentManager {

    override fun loadEpgItems(date: DateTime): Flowable<EpgJson> {
        return Flowable.fromCallable { epgUrlFor(date) }
                .flatMap { api.getEPGData(it) }
    }

    private fun epgUrlFor(date: DateTime): String {
        val epgUrl = configs.getString(configs.epgUrl, EPG_URL_KEY)
        // HttpUrl.parse answers null for anything that is not an absolute http or https URL.
        val url = HttpUrl.parse(epgUrl) ?: throw IllegalStateException("No valid EPG URL configured: '$epgUrl'")
        // setQueryParameter replaces a date already present in the configured URL instead of
        // adding a second one.
        return url.newBuilder()
                .setQueryParameter(DATE_PARAMETER, DATE_FORMAT.print(date))
                .build()
                .toString()
    }

    private companion object {
        const val EPG_URL_KEY = "EPG_URL"
        const val DATE_PARAMETER = "date"
        val DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd")
    }
}

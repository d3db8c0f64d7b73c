/*
 * Declares the Retrofit endpoints, each returned as an RxJava stream; most take a full URL at call
 * time through @Url, so they ignore the base URL.
 */
package com.evtetec.dedisneychannel.model.rest

import com.evtetec.dedisneychannel.model.rest.entities.EpgJson
import com.evtetec.dedisneychannel.model.rest.entities.FeedJson
import com.evtetec.dedisneychannel.model.rest.entities.ServerTimeJson

import io.reactivex.Flowable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Url

interface APIInterface {
    @GET
    fun getEPGData(@Url epgUrl: String): Flowable<EpgJson>

    /**
     * "." resolves to the base URL itself, so the feed is fetched from the market path.
     */
    @GET(".")
    fun getData(): Flowable<FeedJson>

    @GET
    fun getServerTime(@Url timeServerUrl: String): Single<ServerTimeJson>

    @GET
    fun call3rdPartyAdUrl(@Url url: String): Flowable<ResponseBody>
}

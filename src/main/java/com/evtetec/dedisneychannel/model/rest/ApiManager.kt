/*
 * Builds a Retrofit client for APIInterface only when first needed. Reading service creates
 * retrofit, which then creates the Gson instance with its custom deserializers, the OkHttp client
 * and the base URL. The base URL is built from localized string resources.
 */
package com.evtetec.dedisneychannel.model.rest

import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.rest.entities.ConfigJson
import com.evtetec.dedisneychannel.model.rest.entities.ObjectJson
import com.evtetec.dedisneychannel.model.rest.entities.ServerTimeJson
import com.evtetec.dedisneychannel.model.rest.entities.TagJson
import com.evtetec.dedisneychannel.model.utils.LocaleHelper

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiManager {
    companion object {
        /**
         * Seconds, used for each of the connect, read and write timeouts.
         */
        private const val API_TIMEOUT = 9L
    }

    /**
     * Joins hostname, API version, postfix and market with slashes. The trailing slash is
     * required, because Retrofit rejects a base URL without one and relative paths such as "."
     * must resolve under the market segment.
     */
    private val apiBaseUrl by lazy {
        "${LocaleHelper.getString(
            R.string.HOSTNAME)}/${LocaleHelper.getString(
            R.string.API_VERSION)}/${LocaleHelper.getString(
            R.string.HOSTNAME_POSTFIX)}/${LocaleHelper.getString(R.string.MARKET)}/"
    }

    /**
     * TagJson is registered for the array type, so the deserializer applies when an Array<TagJson>
     * is parsed, not to single TagJson values.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
                .registerTypeAdapter(ServerTimeJson::class.java, ServerTimeJsonDeserializer())
                .registerTypeAdapter(ConfigJson::class.java, ConfigJsonDeserializer())
                .registerTypeAdapter(ObjectJson::class.java, ObjectJsonDeserializer())
                .registerTypeAdapter(Array<TagJson>::class.java, TagJsonDeserializer())
                .create()
    }

    /**
     * Every request carries the same user agent through a network interceptor and follows
     * redirects.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val clientBuilder = OkHttpClient.Builder()
                .addNetworkInterceptor(UserAgentInterceptor("Chrome"))
                .followRedirects(true)
                .connectTimeout(API_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(API_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(API_TIMEOUT, TimeUnit.SECONDS)

        clientBuilder.build()
    }

    private val retrofit: Retrofit by lazy {
        val builder = Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)

        builder.build()
    }

    /**
     * Rx return types work only because the RxJava2 call adapter is registered on retrofit.
     */
    val service: APIInterface by lazy {
        retrofit.create(APIInterface::class.java)
    }

}

/*
 * Each request is rebuilt with header(), which replaces rather than adds, so exactly one
 * User-Agent value goes out with it.
 */
package com.evtetec.dedisneychannel.model.rest

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor that sends every request with the given User-Agent header, replacing the
 * one OkHttp sets.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}

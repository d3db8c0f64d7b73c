/*
 * Contract for a mutable map from content keys to integers.
 */
package com.evtetec.dedisneychannel.analytics.provider

interface ViewedContentProvider : SingleValueProvider<MutableMap<String, Int>>

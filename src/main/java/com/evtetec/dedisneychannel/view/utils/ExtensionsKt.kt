/*
 * Adds small extension helpers: visibility checks and setters on View that return the same view
 * for chaining, an in-place sort for content-item lists, and an Rx operator that spaces out
 * emissions.
 */
@file:JvmName("ExtensionsKt")

package com.evtetec.dedisneychannel.view.utils

import android.view.View

import com.evtetec.dedisneychannel.model.room.entities.ContentItem

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.util.Collections
import java.util.Comparator
import java.util.concurrent.TimeUnit

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * INVISIBLE and GONE both count as hidden, so for the three visibility states this is the opposite
 * of isVisible.
 */
fun View.isHidden(): Boolean = visibility == View.GONE || visibility == View.INVISIBLE

fun View.visible(): View {
    visibility = View.VISIBLE
    return this
}

fun View.invisible(): View {
    visibility = View.INVISIBLE
    return this
}

fun View.gone(): View {
    visibility = View.GONE
    return this
}

fun List<ContentItem>.sort(comparator: Comparator<ContentItem>): List<ContentItem> {
    // Sorts the receiver in place and returns that same list, not a copy; Collections.sort throws
    // if the list does not support element replacement.
    Collections.sort(this, comparator)

    return this
}

fun <T> Observable<T>.delayEach(
    interval: Long,
    timeUnit: TimeUnit = TimeUnit.SECONDS
): Observable<T> {
    // zip pairs each value with the next interval tick and keeps only the value, so with interval
    // 2 the nth item is emitted no earlier than 2n seconds after subscription; a faster source
    // waits for the ticks.
    return Observable.zip(this, Observable.interval(interval, timeUnit),
                          BiFunction { value, _ -> value })
}

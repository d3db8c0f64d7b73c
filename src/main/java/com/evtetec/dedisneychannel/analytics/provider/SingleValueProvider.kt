package com.evtetec.dedisneychannel.analytics.provider

/**
 * getValue may be live or stored; setValue and reset take effect only on stateful implementations.
 */
interface SingleValueProvider<T> {
    fun getValue(): T
    fun setValue(value: T)
    fun reset()
}

/** Property form of getValue/setValue for Kotlin callers. */
var <T> SingleValueProvider<T>.value: T
    get() = getValue()
    set(value) = setValue(value)

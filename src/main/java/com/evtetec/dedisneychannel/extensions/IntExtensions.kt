package com.evtetec.dedisneychannel.extensions

/**
 * True when this number is a whole multiple of [n]; only 0 is a multiple of 0.
 */
fun Int.isMultipleOf(n: Int): Boolean = if (n == 0) this == 0 else this % n == 0

/*
 * Holds the preference key for the stored INFOnline tracking state.
 */
@file:JvmName("InfonlineFragmentKt")

package com.evtetec.dedisneychannel.view.fragments

const val INFONLINE_STATE_PREF_KEY = "infonline_state"

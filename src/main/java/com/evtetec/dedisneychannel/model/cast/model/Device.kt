/*
 * The extension copies three properties of a Cast SDK device into this value, and any of them may
 * be null.
 */
package com.evtetec.dedisneychannel.model.cast.model

import com.google.android.gms.cast.CastDevice

/**
 * A cast receiver as the analytics report it.
 */
data class Device(val id: String?, val name: String?, val model: String?)

fun CastDevice.toDevice(): Device = Device(deviceId, friendlyName, modelName)

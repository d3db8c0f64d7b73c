/*
 * Built only through fromDevice, whose @JvmStatic lets Java call it as a static method. The JSON
 * is rebuilt from the stored device on each asJsonObject call.
 */
package com.evtetec.dedisneychannel.model.cast.model

import org.json.JSONObject

/**
 * Nielsen OTT update sent when casting to [device] starts.
 */
class DeviceConnectedAction private constructor(private val device: Device) {

    fun asJsonObject(): JSONObject = JSONObject()
            .put("ottStatus", "1")
            .put("ottType", "casting")
            .put("ottDevice", "chromecast")
            .put("ottDeviceID", device.id)
            .put("ottDeviceName", device.name)
            .put("ottDeviceModel", device.model)

    companion object {
        @JvmStatic
        fun fromDevice(device: Device) = DeviceConnectedAction(device)
    }
}

/*
 * Singleton that builds a fresh JSON object, holding only the status, on every call.
 */
package com.evtetec.dedisneychannel.model.cast.model

import org.json.JSONObject

/**
 * Nielsen OTT update sent when casting ends.
 */
object DeviceDisconnectedAction {
    fun asJsonObject(): JSONObject = JSONObject().put("ottStatus", "0")
}

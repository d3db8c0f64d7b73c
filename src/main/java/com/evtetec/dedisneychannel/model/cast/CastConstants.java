/*
 * Namespace and command strings for the app's custom Cast message channel, shared by the session
 * and analytics code.
 */
package com.evtetec.dedisneychannel.model.cast;

class CastConstants {

    static final String CAST_CHANNEL_NAMESPACE = "urn:x-cast:com.evtetec.dedisneychannelfta.chromecast";
    static final String CAST_CHANNEL_GET_VERSION_COMMAND = "getVersion";
    static final String CAST_CHANNEL_MESSAGE_DELIMITER = ",";
    static final String CAST_CHANNEL_HEARTBEAT_CONFIG_MESSAGE_COMMAND = "heartbeatConfiguration";
}

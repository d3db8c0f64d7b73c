/*
 * Pairs an action name with the context data sent alongside it.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class OmnitureTrackAction(val actionName: String, val contextData: Map<String, Any>)

/*
 * Receives player events as an event name and an argument string.
 */
package com.quaradex.cordova.video;

public interface VideoEventListener {
	public void sendEvent(String event, String args);
}

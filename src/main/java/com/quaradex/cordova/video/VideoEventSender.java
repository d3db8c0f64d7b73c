/*
 * Lets the plugin query the running player's duration and current playback position.
 */
package com.quaradex.cordova.video;

public interface VideoEventSender {
	public int getDuration();
	public int getCurrentPosition(); 
}

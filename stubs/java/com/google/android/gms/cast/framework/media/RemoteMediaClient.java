// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The receiver's player as a plain state: the queue,
 * the current item, the player state, the position and the repeat mode, changed at once by each
 * call. Nothing is played.
 */
public class RemoteMediaClient {
    private final List<Integer> itemIds = new ArrayList<>();
    private final List<MediaQueueItem> items = new ArrayList<>();
    private final MediaQueue mediaQueue = new MediaQueue(itemIds);
    /**
     * Ids are given here from 1 upward, in the order items are added; in the Cast library the
     * receiver assigns them.
     */
    private int nextItemId = 1;
    private int currentIndex = -1;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private int repeatMode = MediaStatus.REPEAT_MODE_REPEAT_OFF;
    private long position;

    public MediaQueue getMediaQueue() {
        return mediaQueue;
    }

    /** Replaces the queue with the one item and starts it, or holds it paused without autoplay. */
    public void load(MediaInfo mediaInfo, MediaLoadOptions options) {
        itemIds.clear();
        items.clear();
        add(items.size(), new MediaQueueItem.Builder(mediaInfo).setAutoplay(options.getAutoplay()).build());
        currentIndex = 0;
        position = options.getPlayPosition();
        setPlayerState(options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
    }

    /** Replaces the queue with the items and starts the one at startIndex, or holds it paused without autoplay. */
    public void queueLoad(MediaQueueItem[] newItems, int startIndex, int repeatMode, JSONObject customData) {
        itemIds.clear();
        items.clear();
        for (MediaQueueItem item : newItems) {
            add(items.size(), item);
        }
        this.repeatMode = repeatMode;
        currentIndex = startIndex;
        position = 0;
        setPlayerState(newItems[startIndex].getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
    }

    public void queueAppendItem(MediaQueueItem item, JSONObject customData) {
        add(items.size(), item);
    }

    /** Inserts before the item with the given id, or at the end for INVALID_ITEM_ID. */
    public void queueInsertItems(MediaQueueItem[] newItems, int insertBeforeItemId, JSONObject customData) {
        int index = itemIds.indexOf(insertBeforeItemId);
        if (index < 0) {
            index = items.size();
        }
        for (MediaQueueItem item : newItems) {
            add(index++, item);
        }
        if (currentIndex < 0 && !items.isEmpty()) {
            currentIndex = 0;
        }
    }

    public void queueRemoveItem(int itemId, JSONObject customData) {
        queueRemoveItems(new int[]{itemId}, customData);
    }

    public void queueRemoveItems(int[] removeIds, JSONObject customData) {
        for (int itemId : removeIds) {
            int index = itemIds.indexOf(itemId);
            if (index >= 0) {
                itemIds.remove(index);
                items.remove(index);
                if (index < currentIndex || currentIndex >= items.size()) {
                    currentIndex--;
                }
            }
        }
        if (items.isEmpty()) {
            idleReason = MediaStatus.IDLE_REASON_CANCELED;
            setPlayerState(MediaStatus.PLAYER_STATE_IDLE);
        }
    }

    public void queueSetRepeatMode(int repeatMode, JSONObject customData) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void queueNext(JSONObject customData) {
        jumpTo(currentIndex + 1);
    }

    public void queuePrev(JSONObject customData) {
        jumpTo(currentIndex - 1);
    }

    public void play() {
        if (currentIndex >= 0) {
            setPlayerState(MediaStatus.PLAYER_STATE_PLAYING);
        }
    }

    public void pause() {
        if (currentIndex >= 0) {
            setPlayerState(MediaStatus.PLAYER_STATE_PAUSED);
        }
    }

    public void stop() {
        idleReason = MediaStatus.IDLE_REASON_CANCELED;
        setPlayerState(MediaStatus.PLAYER_STATE_IDLE);
    }

    public void seek(long position) {
        this.position = position;
    }

    public long getApproximateStreamPosition() {
        // The position never moves with time here; only load, seek and queue moves change it.
        return position;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    /** The item playing or paused, or null. */
    public MediaQueueItem getCurrentItem() {
        return currentIndex >= 0 && currentIndex < items.size() ? items.get(currentIndex) : null;
    }

    private void add(int index, MediaQueueItem item) {
        itemIds.add(index, nextItemId++);
        items.add(index, item);
    }

    /** Past either end the queue wraps in a repeat-all mode, and otherwise finishes. */
    private void jumpTo(int index) {
        if (items.isEmpty()) {
            return;
        }
        if (index < 0 || index >= items.size()) {
            if (repeatMode == MediaStatus.REPEAT_MODE_REPEAT_OFF || repeatMode == MediaStatus.REPEAT_MODE_REPEAT_SINGLE) {
                idleReason = MediaStatus.IDLE_REASON_FINISHED;
                setPlayerState(MediaStatus.PLAYER_STATE_IDLE);
                return;
            }
            index = (index + items.size()) % items.size();
        }
        currentIndex = index;
        position = 0;
        setPlayerState(MediaStatus.PLAYER_STATE_PLAYING);
    }

    private void setPlayerState(int playerState) {
        if (playerState != MediaStatus.PLAYER_STATE_IDLE) {
            idleReason = MediaStatus.IDLE_REASON_NONE;
        }
        this.playerState = playerState;
    }
}

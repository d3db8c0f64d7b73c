/*
 * Keeps a local list of Media in step with the RemoteMediaClient's queue, changing both on every
 * put and remove. Remote queue item ids are looked up by position in the local list, so the local
 * order must match the remote queue's index order. replaceQueueWith clears first and then puts,
 * and clear removes everything the local list holds.
 */
package com.evtetec.dedisneychannel.model.cast;

import com.evtetec.dedisneychannel.model.cast.model.Media;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.List;

class PlayerWarehouseInternal implements PlayerWarehouse {

    private RemoteMediaClient remoteMediaClient;
    private MediaQueue mediaQueue;

    /**
     * Mirror of the remote queue in insertion order; positions in this list are used as remote
     * queue indexes.
     */
    private List<Media> internalQueue;

    PlayerWarehouseInternal(RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
        this.mediaQueue = remoteMediaClient.getMediaQueue();

        internalQueue = new ArrayList<>();
    }

    @Override
    public List<Media> getAllMedia() {
        // Returns a copy, so callers cannot change the local mirror.
        return new ArrayList<>(internalQueue);
    }

    @Override
    public void put(Media media) {
        internalQueue.add(media);

        // When the remote queue has no items, a single media is loaded directly with its own info
        // and load options instead of being appended.
        if (isRemoteQueueEmpty()) {
            remoteMediaClient.load(media.getAsMediaInfo(), media.getAsMediaLoadOptions());
        } else {
            remoteMediaClient.queueAppendItem(media.getAsMediaQueueItem(), null);
        }
    }

    /**
     * Append given collection of media to the local queue and to the end of the remote queue.
     * @param mediaList list of media to append
     */
    @Override
    public void put(List<Media> mediaList) {
        MediaQueueItem[] mediaQueueItems = new MediaQueueItem[mediaList.size()];

        for (int i = 0; i < mediaList.size(); i++) {
            mediaQueueItems[i] = mediaList.get(i).getAsMediaQueueItem();
        }
        internalQueue.addAll(mediaList);

        // An empty remote queue is started with a load. Otherwise INVALID_ITEM_ID as the insert
        // point appends at the end.
        if (isRemoteQueueEmpty()) {
            // The new queue starts at index 0 with repeat off.
            remoteMediaClient.queueLoad(mediaQueueItems, 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, null);
        } else {
            remoteMediaClient.queueInsertItems(mediaQueueItems,
                    MediaQueueItem.INVALID_ITEM_ID,
                    null);
        }
    }

    @Override
    public void remove(Media media) {
        // The id must be read before the local removal, because the lookup uses the media's
        // current local index.
        int queueItemId = getQueueItemIdForMedia(media);
        remoteMediaClient.queueRemoveItem(queueItemId, null);

        internalQueue.remove(media);
    }

    @Override
    public void remove(List<Media> mediaList) {
        int[] queueItemIds = new int[mediaList.size()];

        for (int i = 0; i < mediaList.size(); i++) {
            int queueItemId = getQueueItemIdForMedia(mediaList.get(i));
            queueItemIds[i] = queueItemId;
        }

        // No remote call is made for an empty list.
        if (queueItemIds.length > 0) {
            remoteMediaClient.queueRemoveItems(queueItemIds, null);
        }

        // removeAll drops every local entry equal to any listed media, including duplicates.
        internalQueue.removeAll(mediaList);
    }

    @Override
    public void replaceQueueWith(Media media) {
        clear();
        put(media);
    }

    @Override
    public void replaceQueueWith(List<Media> mediaList) {
        clear();
        put(mediaList);
    }

    @Override
    public void setCacheCapacity(int value) {
        mediaQueue.setCacheCapacity(value);
    }

    @Override
    public void clear() {
        // Passing the local list itself works because remove collects all remote ids before
        // removeAll empties it.
        remove(internalQueue);
    }

    /*
        Utils
     */

    private boolean isRemoteQueueEmpty() {
        return mediaQueue.getItemCount() == 0;
    }

    private int getQueueItemIdForMedia(Media media) {
        int index = internalQueue.indexOf(media);
        // The local index is read as a MediaQueue index, so the result is only right while both
        // orders match.
        return mediaQueue.itemIdAtIndex(index);
    }
}

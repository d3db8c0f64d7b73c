// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework.media;

import java.util.List;

/** The item ids of the receiver's queue, as RemoteMediaClient holds them. */
public class MediaQueue {
    private final List<Integer> itemIds;
    private int cacheCapacity = 20;

    MediaQueue(List<Integer> itemIds) {
        this.itemIds = itemIds;
    }

    public int getItemCount() {
        return itemIds.size();
    }

    /** The id at index, or MediaQueueItem.INVALID_ITEM_ID outside the queue. */
    public int itemIdAtIndex(int index) {
        return index >= 0 && index < itemIds.size() ? itemIds.get(index) : 0;
    }

    public void setCacheCapacity(int cacheCapacity) {
        // The capacity is only stored; this queue caches no items, unlike the Cast library's.
        this.cacheCapacity = cacheCapacity;
    }

    public int getCacheCapacity() {
        return cacheCapacity;
    }
}

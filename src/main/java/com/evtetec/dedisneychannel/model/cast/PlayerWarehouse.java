/*
 * Contract for a media queue kept on the cast receiver: add or remove single items or lists,
 * replace the whole queue, clear it, size the queue cache and read back a snapshot of the media
 * held.
 */
package com.evtetec.dedisneychannel.model.cast;

import com.evtetec.dedisneychannel.model.cast.model.Media;

import java.util.List;

public interface PlayerWarehouse {

    void put(Media media);

    void put(List<Media> mediaList);

    void remove(Media media);

    void remove(List<Media> mediaList);

    void replaceQueueWith(Media media);

    void replaceQueueWith(List<Media> mediaList);

    void setCacheCapacity(int value);

    void clear();

    List<Media> getAllMedia();
}

/*
 * Immutable Room row, read back through its constructor and getters. The content id is the
 * non-null primary key, and favorited tells whether the heart is set.
 */
package com.evtetec.dedisneychannel.model.room.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * The user's heart on one content item; one row per contentId in the reactions table.
 */
@Entity(tableName = "reactions")
public class Reaction {
    @PrimaryKey
    @NonNull
    private final String contentId;
    private final boolean favorited;

    public Reaction(@NonNull String contentId, boolean favorited) {
        this.contentId = contentId;
        this.favorited = favorited;
    }

    @NonNull
    public String getContentId() {
        return contentId;
    }

    public boolean isFavorited() {
        return favorited;
    }
}

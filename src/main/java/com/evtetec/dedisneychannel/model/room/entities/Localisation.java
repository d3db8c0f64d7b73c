/*
 * Room maps this immutable class through its constructor and getters. The id is the primary key
 * and must not be null, while the value may be.
 */
package com.evtetec.dedisneychannel.model.room.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One text of the feed's localisation config, keyed by its id; value is null when the feed has
 * none, and callers then fall back to the string resources.
 */
@Entity(tableName = "localisations")
public class Localisation {
    @PrimaryKey
    @NonNull
    private final String id;
    private final String value;

    public Localisation(@NonNull String id, String value) {
        this.id = id;
        this.value = value;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}

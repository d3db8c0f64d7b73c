/*
 * Holds a content rating as two raw strings, the rating board and the rating value, unparsed.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

public class ClassificationJson {
    @SerializedName("board")
    private String board;
    @SerializedName("rating")
    private String rating;

    public String getBoard() {
        return board;
    }

    public String getRating() {
        return rating;
    }
}

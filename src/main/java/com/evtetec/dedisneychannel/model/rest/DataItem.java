/*
 * Pairs a parsed feed with its list of EPG entries; both references are stored as given and
 * returned unchanged by the getters.
 */
package com.evtetec.dedisneychannel.model.rest;

import com.evtetec.dedisneychannel.model.rest.entities.EpgJson;
import com.evtetec.dedisneychannel.model.rest.entities.FeedJson;

import java.util.List;

public class DataItem {

    private FeedJson feedJson;
    private List<EpgJson> epgJson;

    public DataItem(FeedJson feedJson, List<EpgJson> epgJson) {
        this.feedJson = feedJson;
        this.epgJson = epgJson;
    }

    public FeedJson getFeedJson() {
        return feedJson;
    }

    public List<EpgJson> getEpgJson() {
        return epgJson;
    }
}

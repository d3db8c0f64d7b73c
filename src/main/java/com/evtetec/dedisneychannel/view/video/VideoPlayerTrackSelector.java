/*
 * Wraps an ExoPlayer DefaultTrackSelector that picks video quality adaptively from a bandwidth
 * meter, and exposes audio track listing and switching. collectTracks reads the mapped track info
 * and builds a JSON list of audio tracks, which getAudioTracks then returns. setAudioTrack turns a
 * position into a selection override on the matching audio group. The mapped track info exists
 * only after the player has prepared tracks; before that, every method does nothing, returns an
 * empty object, or leaves the list unchanged.
 */
package com.evtetec.dedisneychannel.view.video;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerTrackSelector {
    DefaultTrackSelector trackSelector;
    private JSONArray mAudioTracks;

    /**
     * The adaptive factory is given the bandwidth meter so that each adaptive selection switches
     * between bitrates as measured throughput changes.
     */
    VideoPlayerTrackSelector(BandwidthMeter bandwidthMeter) {
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
    }

    /**
     * Finds the first renderer of type which that has a selection override and returns the store
     * entry at that override's group position. For example, an override on group 1 returns
     * store.get(1). It returns an empty JSONObject when nothing matches, and also when every
     * matching position is out of range in store, since that error is only printed.
     */
    private JSONObject getTrack(int which, JSONArray store) {
        DefaultTrackSelector trackSelector = this.trackSelector;
        if (trackSelector != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                    if (mappedTrackInfo.getRendererType(rendererIndex) != which) {
                        continue;
                    }
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                    DefaultTrackSelector.SelectionOverride ovrride =
                            this.trackSelector.getParameters().getSelectionOverride(rendererIndex, trackGroups);
                    if (ovrride != null) {
                        int trackIndex = 0;

                        for (int gIndex = 0; gIndex < trackGroups.length; gIndex++) {
                            TrackGroup trackGroup = trackGroups.get(gIndex);
                            for (int k = 0; k < trackGroup.length; k++) {


                                if ((ovrride.groupIndex == gIndex) && (ovrride.containsTrack(k))) {
                                    try {
                                        return (JSONObject) store.get(trackIndex);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Counts groups, not tracks, so trackIndex equals gIndex within the
                            // renderer being searched.
                            trackIndex++;
                        }
                    }
                }
            }
        }
        return new JSONObject();
    }

    void setAudioTrack(int index) {
        setTrack(C.TRACK_TYPE_AUDIO, index);
    }

    /**
     * Counts track groups across all renderers of the given type, in renderer order, and overrides
     * the group at position index to its first track. For example, with one audio renderer holding
     * groups A, B and C, index 2 selects track 0 of C. If index is negative or past the last
     * group, nothing changes.
     */
    private void setTrack(int which, int index) {
        DefaultTrackSelector trackSelector = this.trackSelector;
        if (trackSelector != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                int trackIndex = 0;

                for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                    if (mappedTrackInfo.getRendererType(rendererIndex) != which) {
                        continue;
                    }
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);


                    for (int gIndex = 0; gIndex < trackGroups.length; gIndex++) {

                        if (trackIndex == index) {
                            DefaultTrackSelector.SelectionOverride override =
                                    new DefaultTrackSelector.SelectionOverride(gIndex, 0);
                            // The renderer is re-enabled before the override is applied, so a
                            // renderer that was disabled will play the chosen group.
                            DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector
                                    .buildUponParameters()
                                    .setRendererDisabled(rendererIndex, false)
                                    .setSelectionOverride(rendererIndex, trackGroups, override);

                            trackSelector.setParameters(parametersBuilder);
                            return;
                        }
                        trackIndex++;

                    }
                }
            }
        }
    }

    /**
     * A fresh array is made for each audio renderer. When there are several, only the last
     * renderer's tracks remain in mAudioTracks.
     */
    void collectTracks() {
        if (trackSelector != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                    if (mappedTrackInfo.getRendererType(rendererIndex) != C.TRACK_TYPE_AUDIO) {
                        continue;
                    }

                    mAudioTracks = new JSONArray();
                    collectTracks(mappedTrackInfo.getTrackGroups(rendererIndex), mAudioTracks);
                }
            }
        }
    }

    /**
     * Adds one entry per track whose format has a language. Each entry stores the format id under
     * both "language" and "trackId", and stores the group position under "index". The index is the
     * value that setAudioTrack expects when there is a single audio renderer.
     */
    private void collectTracks(TrackGroupArray groups, JSONArray store) {

        for (int i = 0; i < groups.length; i++) {
            TrackGroup group = groups.get(i);
            for (int j = 0; j < group.length; j++) {
                Format f = group.getFormat(j);

                if (f.language != null) {
                    try {
                        String trackId = f.id;
                        JSONObject o = new JSONObject();
                        o.put("language", trackId);
                        o.put("index", i);
                        o.put("trackId", trackId);
                        store.put(o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    JSONArray getAudioTracks() {
        return mAudioTracks;
    }

}

// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Keeps the overrides and disabled renderers that callers set. */
public class DefaultTrackSelector extends MappingTrackSelector {
    /** Picks the given tracks of one group. */
    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        /**
         * Keeps the array as given; ExoPlayer copies and sorts it.
         */
        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }

        public boolean containsTrack(int track) {
            for (int t : tracks) {
                if (t == track) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The selector's settings; a builder from buildUponParameters() changes them. */
    public static final class Parameters {
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides;
        private final Set<Integer> disabledRenderers;

        private Parameters(Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides, Set<Integer> disabledRenderers) {
            this.overrides = overrides;
            this.disabledRenderers = disabledRenderers;
        }

        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> forRenderer = overrides.get(rendererIndex);
            // Matches groups by identity, as this stub's TrackGroupArray has no equals;
            // ExoPlayer's compares contents.
            return forRenderer == null ? null : forRenderer.get(groups);
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return disabledRenderers.contains(rendererIndex);
        }
    }

    /** Builds Parameters from a copy of earlier ones. */
    public static final class ParametersBuilder {
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides = new HashMap<>();
        private final Set<Integer> disabledRenderers;

        private ParametersBuilder(Parameters from) {
            for (Map.Entry<Integer, Map<TrackGroupArray, SelectionOverride>> e : from.overrides.entrySet()) {
                overrides.put(e.getKey(), new HashMap<>(e.getValue()));
            }
            disabledRenderers = new HashSet<>(from.disabledRenderers);
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                disabledRenderers.add(rendererIndex);
            } else {
                disabledRenderers.remove(rendererIndex);
            }
            return this;
        }

        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> forRenderer = overrides.get(rendererIndex);
            if (forRenderer == null) {
                forRenderer = new HashMap<>();
                overrides.put(rendererIndex, forRenderer);
            }
            forRenderer.put(groups, override);
            return this;
        }

        public Parameters build() {
            // Passes the builder's own maps, so later builder changes reach these Parameters;
            // ExoPlayer copies them.
            return new Parameters(overrides, disabledRenderers);
        }
    }

    private Parameters parameters = new Parameters(new HashMap<>(), new HashSet<>());

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public ParametersBuilder buildUponParameters() {
        return new ParametersBuilder(parameters);
    }

    public void setParameters(ParametersBuilder builder) {
        // Only stores them; ExoPlayer's selector also invalidates so tracks are reselected.
        parameters = builder.build();
    }
}

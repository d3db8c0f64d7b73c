/*
 * Holds the per-action values of the empathy engine config as Gson reads them: the "negative" and
 * "positive" JSON objects map to two nested classes, each float field matching one JSON key. The
 * getters only return what Gson set, so a missing key leaves its float at 0 and a missing group
 * makes its getter return null.
 */
package com.evtetec.dedisneychannel.model.rest.entities.empathyengine;

import com.google.gson.annotations.SerializedName;

public class EmpathyEngineActionsJson {
    @SerializedName("negative") private EmpathyEngineNegativeActionsJson negativeActions;
    @SerializedName("positive") private EmpathyEnginePositiveActionsJson positiveActions;

    public EmpathyEngineNegativeActionsJson getNegativeActions() {
        return negativeActions;
    }

    public EmpathyEnginePositiveActionsJson getPositiveActions() {
        return positiveActions;
    }

    /**
     * Covers the two negative events, an app crash and leaving a video; nothing here limits the
     * sign or range of the values, which are whatever the JSON sends.
     */
    public class EmpathyEngineNegativeActionsJson {
        @SerializedName("app_crash") private float appCrashAction;
        @SerializedName("exit_video") private float exitVideoAction;

        public float getAppCrashAction() {
            return appCrashAction;
        }

        public float getExitVideoAction() {
            return exitVideoAction;
        }
    }

    /**
     * Six positive events, each bound by the string in its annotation, so a Java field can be
     * renamed freely but changing the annotation string breaks the mapping.
     */
    public class EmpathyEnginePositiveActionsJson {
        @SerializedName("favourite_content") private float favouriteContentAction;
        @SerializedName("play_game") private float playGameAction;
        @SerializedName("play_video") private float playVideoAction;
        @SerializedName("watch_full_episode") private float watchFullEpisodeAction;
        @SerializedName("watch_live_stream") private float watchLiveStreamAction;
        @SerializedName("watch_multiple_videos_per_session") private float watchMultipleVideosPerSessionAction;

        public float getFavouriteContentAction() {
            return favouriteContentAction;
        }

        public float getPlayGameAction() {
            return playGameAction;
        }

        public float getPlayVideoAction() {
            return playVideoAction;
        }

        public float getWatchFullEpisodeAction() {
            return watchFullEpisodeAction;
        }

        public float getWatchLiveStreamAction() {
            return watchLiveStreamAction;
        }

        public float getWatchMultipleVideosPerSessionAction() {
            return watchMultipleVideosPerSessionAction;
        }
    }
}

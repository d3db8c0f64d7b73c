package com.evtetec.dedisneychannel.view.utils;

/**
 * This class contains a list of all the different values related to the different animated views
 */
public class AnimationValues {
    /**
     * Durations are in milliseconds where they are passed to animators.
     */
    public static final int TRANSITION_DURATION_LONG = 500;
    public static final int TRANSITION_DURATION_SHORT = 150;
    public static final int TRANSITION_DURATION = 250;
    public static final int PRELOAD_ANIMATION_HANDLER_DELAY = 10;
    public static final int PRELOAD_ANIMATION_START_INDEX = 0;
    public static final int PRELOAD_ANIMATION_END_INDEX = 74;
    /**
     * Alias of TRANSITION_DURATION_LONG, so changing that changes this too.
     */
    public static final int CAT_TRANSITION_DURATION = TRANSITION_DURATION_LONG;
}

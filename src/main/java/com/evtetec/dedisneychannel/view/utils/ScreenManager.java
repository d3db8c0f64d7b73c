/*
 * Holds the current and previous screen tags for the whole process. setScreen shifts the current
 * tag to previous, publishes the new tag on a PublishSubject and can report the screen to
 * INFOnlineTracker. The getters map an unset tag to an empty string.
 */
package com.evtetec.dedisneychannel.view.utils;

import com.evtetec.dedisneychannel.analytics.INFOnlineTracker;

import io.reactivex.subjects.PublishSubject;

public class ScreenManager {

    private static ScreenManager instance;
    private String currentScreenTag;
    private String previousScreenTag;
    private PublishSubject<String> subject = PublishSubject.create();

    /**
     * Created lazily on the first call.
     */
    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * Setting the same tag twice makes previous equal current. The subject emits before tracking
     * runs.
     */
    public void setScreen(String fragmentTag, boolean withAnalyticsTrack) {
        previousScreenTag = currentScreenTag;
        currentScreenTag = fragmentTag;
        subject.onNext(fragmentTag);
        if (withAnalyticsTrack) {
            trackState();
        }
    }

    public String getCurrentScreenTag() {
        if (currentScreenTag == null) {
            return "";
        }

        return currentScreenTag;
    }

    public String getPreviousScreenTag() {
        if (previousScreenTag == null) {
            return "";
        }

        return previousScreenTag;
    }

    /**
     * Only these three tags are tracked; any other tag sends nothing.
     */
    private void trackState(){
        if ("HomeFragment".equals(currentScreenTag)){
            INFOnlineTracker.trackHome();
        } else  if ("ShowOverviewFragment".equals(currentScreenTag)){
            INFOnlineTracker.trackShowOverview();
        } else if ("EpgOverviewFragment".equals(currentScreenTag)){
            INFOnlineTracker.trackEPGOverview();
        }
    }
}

/*
 * Scores user engagement from recorded actions and publishes review prompts when the score crosses
 * a threshold. record stores a timestamped experience in the database, then calculateEMPScore
 * reads the experiences, keeps those inside the day window, weights each action's value by how
 * recent it is and sums them. A sum at or beyond a write-review threshold is published on the
 * result subject. The AppConf running flag is set in onResume and cleared in onPause, so a resume
 * that finds it still set counts as a crash. Nothing is recorded or scored until setEnabled(true)
 * is called.
 */
package com.evtetec.dedisneychannel.model;

import android.os.HandlerThread;

import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.rest.entities.empathyengine.EmpathyEngineActionsJson;
import com.evtetec.dedisneychannel.model.room.AppDatabase;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.EmpathyEngineExperience;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class EmpathyEngine {

    private static EmpathyEngine instance;

    /**
     * Off by default; record and calculateEMPScore return early while this is false.
     */
    private boolean enabled = false;

    /**
     * Weight of each action in the score; the constructor fills all eight actions and
     * updateEmpathyEngineActionValues can replace them.
     */
    private HashMap<EmpathyEngineAction, Float> actionValues = new HashMap<>();
    private float lastScore;
    private float positiveTriggerThreshold = 5f;
    private float negativeTriggerThreshold = -5f;
    private float writeReviewPositiveTriggerThreshold = 10f;
    private float writeReviewNegativeTriggerThreshold = -10f;
    /**
     * Number of days an experience counts for; it both trims old entries and scales the recency
     * weight.
     */
    private float experienceWindow = 5f;

    private HandlerThread empathyEngineHandlerThread = new HandlerThread("empathy_engine");

    private PublishSubject<EmpathyEngineResult> subject;

    private static final String KEY_EXPERIENCES = "KeyExperiences";

    public static EmpathyEngine getInstance() {
        if (instance == null) instance = new EmpathyEngine();
        return instance;
    }

    private EmpathyEngine() {
        subject = PublishSubject.create();

        actionValues.put(EmpathyEngineAction.APP_CRASH, -1.5f);
        actionValues.put(EmpathyEngineAction.EXIT_VIDEO, -0.5f);
        actionValues.put(EmpathyEngineAction.FAVOURITE_CONTENT, 0.5f);
        actionValues.put(EmpathyEngineAction.PLAY_GAME, 1f);
        actionValues.put(EmpathyEngineAction.PLAY_VIDEO, 1f);
        actionValues.put(EmpathyEngineAction.WATCH_FULL_EPISODE, 1.5f);
        actionValues.put(EmpathyEngineAction.WATCH_LIVE_STREAM, 1f);
        actionValues.put(EmpathyEngineAction.WATCH_MULTIPLE_VIDEOS_PER_SESSION, 1f);

        // Builds a fixed version string. When the stored one differs, the stored experiences and
        // fired flags are cleared so no score carries over from another stored version, and then
        // the new string is saved.
        String appversion = "2.37" + "." + String.valueOf(269);
        if (!AppConf.getInstance().getCurrentAppVersion().equals(appversion)) {
            reset();
        }
        AppConf.getInstance().setCurrentAppVersion(appversion);

        empathyEngineHandlerThread.start();
    }

    private void publishResult(EmpathyEngineResult empathyEngineResult) {
        subject.onNext(empathyEngineResult);
    }

    /**
     * Subscribers only get results published after they subscribe, because a PublishSubject does
     * not replay earlier items.
     */
    public PublishSubject<EmpathyEngineResult> getEmpathyEngineResultSubject() {
        return subject;
    }

    /**
     * If the running flag is still true here, the last session ended without onPause, and that is
     * recorded as APP_CRASH before the flag is set again; the record is skipped while the engine
     * is disabled.
     */
    public void onResume() {
        if(AppConf.getInstance().isAppRunning()) {
            record(EmpathyEngineAction.APP_CRASH);
        }
        AppConf.getInstance().setAppIsRunning(true);
    }

    public void onPause() {
        AppConf.getInstance().setAppIsRunning(false);
    }

    /**
     * Runs the score query on the computation scheduler and stores the result in lastScore; only
     * the write-review thresholds are compared here.
     */
    public void calculateEMPScore() {
        if (!enabled) {
            Timber.d("Empathy Engine disabled, skipping calculating score...");
            return;
        }
        getCalculateEMPScoreObservable()
                .subscribeOn(Schedulers.computation())
                .subscribe(
                        score -> {
                            Timber.d("Calculated EMP score of %f", score);
                            lastScore = score;
                            // Example with the default of 10: a score of 10.4 publishes POSITIVE
                            // WRITE_REVIEW unless AppConf already marks a positive prompt as
                            // fired, and any score strictly between -10 and 10 publishes nothing.
                            if (lastScore >= writeReviewPositiveTriggerThreshold) {
                                if (!AppConf.getInstance().isEmpathyEnginePositiveFired()) {
                                    Timber.d("EMP score reached positive write review trigger threshold.");
                                    publishResult(new EmpathyEngineResult(EmpathyEngineResultType.POSITIVE, EmpathyEngineTriggerType.WRITE_REVIEW));
                                }
                            } else if (lastScore <= writeReviewNegativeTriggerThreshold) {
                                if (!AppConf.getInstance().isEmpathyEngineNegativeFired()) {
                                    Timber.d("EMP score reached negative write review trigger threshold.");
                                    publishResult(new EmpathyEngineResult(EmpathyEngineResultType.NEGATIVE, EmpathyEngineTriggerType.WRITE_REVIEW));
                                }
                            }
                        },
                        Throwable::printStackTrace
                );
    }

    /**
     * Each experience adds its action value times (window minus whole days since it happened)
     * divided by the window. With a 5-day window, PLAY_VIDEO (1) today adds 1, PLAY_VIDEO two days
     * ago adds 0.6, and APP_CRASH (-1.5) four days ago adds -0.3, giving 1.3.
     */
    public Flowable<Float> getCalculateEMPScoreObservable() {
        return getExperiences()
                .flatMap(experiences -> {
                    // The window is truncated for trimming, so a window of 5.5 keeps five days of
                    // entries while the weight below still divides by 5.5.
                    List<EmpathyEngineExperience> experienceList = trimExperienceList(experiences, (int) experienceWindow);

                    Date todaysDate = new Date();
                    float cumulativeScore = 0;
                    for (EmpathyEngineExperience experience : experienceList) {
                        // days is a long but is divided by the float window, so the weight keeps
                        // its fraction instead of truncating to 0 or 1.
                        long days = (long) experienceWindow - dayDifference(todaysDate, experience.getDate());
                        cumulativeScore += actionValues.get(experience.getType()) * (days / experienceWindow);
                    }

                    return Flowable.just(cumulativeScore);
                });
    }

    /**
     * The insert runs on the io scheduler, and the score is recalculated only after the insert
     * completes, so the read that follows comes after the new row is written.
     */
    public void record(EmpathyEngineAction action) {
        if (!enabled) {
            Timber.d("Empathy Engine disabled, skipping record...");
            return;
        }
        EmpathyEngineExperience experience = new EmpathyEngineExperience(action);

        addExperience(experience)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> {
                            Timber.d("Recorded empathy experience: %s", experience);
                            calculateEMPScore();
                        },
                        Throwable::printStackTrace
                );
    }

    /**
     * Keeps only experiences strictly after now minus the given number of calendar days. For
     * example, at noon with 5 days, an entry from five days earlier at 11:00 is dropped.
     */
    private List<EmpathyEngineExperience> trimExperienceList(List<EmpathyEngineExperience> experiences, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -(int)days);
        Date earliestDateToKeep = calendar.getTime();

        List<EmpathyEngineExperience> trimmedExperienceList = new ArrayList<>();
        for (EmpathyEngineExperience experience : experiences) {
            if (experience.getDate().after(earliestDateToKeep)) {
                trimmedExperienceList.add(experience);
            }
        }
        Timber.d("Removed experiences before date %s", earliestDateToKeep.toString());
        return trimmedExperienceList;
    }

    /**
     * Deferred: nothing is inserted until the Completable is subscribed.
     */
    public io.reactivex.Completable addExperience(EmpathyEngineExperience experience) {
        return Completable.fromAction(
                () -> DatabaseManager.insertExperience(experience)
        );
    }

    public Flowable<List<EmpathyEngineExperience>> getExperiences() {
        return DatabaseManager.getExperiences();
    }


    /**
     * Clears both fired flags and deletes every stored experience on the io scheduler; the emitted
     * database object is not used by the delete call.
     */
    public void reset() {
        AppConf.getInstance().setEmpathyEnginePositiveFired(false);
        AppConf.getInstance().setEmpathyEngineNegativeFired(false);

        Flowable.just(AppDatabase.getInstance())
                .subscribeOn(Schedulers.io())
                .subscribe(appDatabase -> DatabaseManager.deleteAllExperiences());
    }

    /**
     * Replaces all eight action values from the fetched JSON; the thresholds and the window are
     * left unchanged.
     */
    public void updateEmpathyEngineActionValues(EmpathyEngineActionsJson empathyEngineActionsJson) {
        actionValues.put(EmpathyEngineAction.APP_CRASH, empathyEngineActionsJson.getNegativeActions().getAppCrashAction());
        actionValues.put(EmpathyEngineAction.EXIT_VIDEO, empathyEngineActionsJson.getNegativeActions().getExitVideoAction());

        actionValues.put(EmpathyEngineAction.FAVOURITE_CONTENT, empathyEngineActionsJson.getPositiveActions().getFavouriteContentAction());
        actionValues.put(EmpathyEngineAction.PLAY_GAME, empathyEngineActionsJson.getPositiveActions().getPlayGameAction());
        actionValues.put(EmpathyEngineAction.PLAY_VIDEO, empathyEngineActionsJson.getPositiveActions().getPlayVideoAction());
        actionValues.put(EmpathyEngineAction.WATCH_FULL_EPISODE, empathyEngineActionsJson.getPositiveActions().getWatchFullEpisodeAction());
        actionValues.put(EmpathyEngineAction.WATCH_LIVE_STREAM, empathyEngineActionsJson.getPositiveActions().getWatchLiveStreamAction());
        actionValues.put(EmpathyEngineAction.WATCH_MULTIPLE_VIDEOS_PER_SESSION, empathyEngineActionsJson.getPositiveActions().getWatchMultipleVideosPerSessionAction());
    }

    public float getLastScore() {
        return lastScore;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPositiveTriggerThreshold(float threshold) {
        positiveTriggerThreshold = threshold;
    }

    public void setNegativeTriggerThreshold(float threshold) {
        negativeTriggerThreshold = threshold;
    }

    public void setWriteReviewPositiveTriggerThreshold(float threshold) {
        writeReviewPositiveTriggerThreshold = threshold;
    }

    public void setWriteReviewNegativeTriggerThreshold(float threshold) {
        writeReviewNegativeTriggerThreshold = threshold;
    }

    public void setExperienceWindow(float days) {
        experienceWindow = days;
    }

    public enum EmpathyEngineTriggerType {
        GENERIC,
        WRITE_REVIEW
    }

    public enum EmpathyEngineResultType {
        POSITIVE,
        NEGATIVE
    }

    /**
     * An inner, non-static class, so each result holds a reference to the engine that created it.
     */
    public class EmpathyEngineResult {

        private EmpathyEngineResultType resultType;
        private EmpathyEngineTriggerType triggerType;

        public EmpathyEngineResult(EmpathyEngineResultType type, EmpathyEngineTriggerType triggerType) {
            this.resultType = type;
            this.triggerType = triggerType;
        }

        public EmpathyEngineResultType getResultType() {
            return resultType;
        }

        public void setResultType(EmpathyEngineResultType resultType) {
            this.resultType = resultType;
        }

        public EmpathyEngineTriggerType getTriggerType() {
            return triggerType;
        }

        public void setTriggerType(EmpathyEngineTriggerType triggerType) {
            this.triggerType = triggerType;
        }
    }

    public enum EmpathyEngineAction {

        APP_CRASH("app_crash"),
        EXIT_VIDEO("exit_video"),

        FAVOURITE_CONTENT("favourite_content"),
        PLAY_GAME("play_game"),
        PLAY_VIDEO("play_video"),
        WATCH_FULL_EPISODE("watch_full_episode"),
        WATCH_LIVE_STREAM("watch_live_stream"),
        WATCH_MULTIPLE_VIDEOS_PER_SESSION("watch_multiple_videos_per_session");

        private final String id;

        /**
         * Maps a stored id back to its action; any unknown id yields APP_CRASH, which carries a
         * negative value.
         */
        public static EmpathyEngineAction getAction(String id) {
            switch (id) {
                case "app_crash":
                    return APP_CRASH;
                case "exit_video":
                    return EXIT_VIDEO;

                case "favourite_content":
                    return FAVOURITE_CONTENT;
                case "play_game":
                    return PLAY_GAME;
                case "play_video":
                    return PLAY_VIDEO;
                case "watch_full_episode":
                    return WATCH_FULL_EPISODE;
                case "watch_live_stream":
                    return WATCH_LIVE_STREAM;
                case "watch_multiple_videos_per_session":
                    return WATCH_MULTIPLE_VIDEOS_PER_SESSION;

                default:
                    return APP_CRASH;
            }
        }

        EmpathyEngineAction(String id) {
            this.id = id;
        }

        public boolean equalsId(String otherId) {
            return id.equals(otherId);
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Gives the absolute gap in whole days, truncated, so 47 hours gives 1 and the order of the
     * two dates does not matter.
     */
    private long dayDifference(Date one, Date two) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(one);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(two);

        long diff = Math.abs(fromCalendar.getTimeInMillis() - toCalendar.getTimeInMillis());
        return TimeUnit.MILLISECONDS.toDays(diff);
    }

}

/*
 * Decides when to ask the user to rate the app and leads them through a short chain of dialogs. A
 * rated flag and two counters, app starts and content plays, live in the private preferences file
 * askRatingPreferences. The increase methods bump the counters, and checkAskForReview opens the
 * first dialog only when both counters reach their thresholds and the flag is unset. Every answer
 * ends by opening the store page, setting the flag for good, or zeroing both counters. setContext
 * must be called before anything else.
 */
package com.quaradex.rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.evtetec.dedisneychannel.R;

public class RatingHelper implements DialogInterface.OnCancelListener {

    private static String TAG = "RATING_HELPER";

    /**
     * Both limits must be met at once: with these values, 10 starts and 19 plays show nothing, and
     * the 20th play brings the dialog up.
     */
    private int mAppStartThreshold = 10;
    private int mPlayCountThreshold = 20;

    private static RatingHelper _instance = new RatingHelper();

    /**
     * Null until setContext; every method that touches preferences dereferences it.
     */
    private Context mContext;
    /**
     * Activity that the follow-up dialogs and intents run on; it is set in checkAskForReview and
     * cleared when the store, feedback or remind path ends.
     */
    private Activity mCurrentActivity;

    /**
     * A true value makes the next checkAskForReview do nothing but reset it, so exactly one check
     * is skipped.
     */
    public Boolean didErrorout = false;

    public void setContext(Context c) {
        mContext = c;
    }

    public static RatingHelper getInstance() {
        return _instance;
    }

    public RatingHelper () {
        Log.d(TAG, "RatingHelper created");
    }

    /**
     * Read, increment, write; apply updates the in-memory preferences at once and saves in the
     * background, so a check right after already sees the new count.
     */
    public void increaseAppStartCount () {
        Log.d(TAG, "increaseAppStartCount");
        SharedPreferences settings = mContext.getSharedPreferences("askRatingPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        int currentCount = settings.getInt("appStartCounter", 0);
        currentCount ++;
        editor.putInt("appStartCounter", currentCount);
        editor.apply();

        readReviewStateDebug();
    }

    public void increaseVideoPlayCount () {
        Log.d(TAG, "increaseVideoPlayCount");
        SharedPreferences settings = mContext.getSharedPreferences("askRatingPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        int currentCount = settings.getInt("appContentPlaybackCounter", 0);
        currentCount ++;
        editor.putInt("appContentPlaybackCounter", currentCount);
        editor.apply();

        readReviewStateDebug();
    }

    /**
     * Reads the flag and counters fresh on every call. The activity is stored before the threshold
     * test, so it is kept even when nothing is shown; the follow-up dialogs build on it.
     */
    public void checkAskForReview (Activity activity) {
        if(didErrorout) {
            didErrorout = false;
            return;
        }

        mCurrentActivity = activity;

        SharedPreferences settings = mContext.getSharedPreferences("askRatingPreferences", Context.MODE_PRIVATE);
        Boolean appIsRated = settings.getBoolean("appIsRated", false);
        int appStartCount = settings.getInt("appStartCounter", 0);
        int appPlayCount = settings.getInt("appContentPlaybackCounter", 0);

        if(!appIsRated && appStartCount >= mAppStartThreshold && appPlayCount >= mPlayCountThreshold) {

            Log.d(TAG, "appIsRated: " + appIsRated + " appStartCounter: " + appStartCount + " appContentPlaybackCounter: " + appPlayCount);

            Log.d(TAG, "ask for rating");

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompactAlertDialogStyle);

            final AlertDialog dialog = builder.create();
            dialog.setTitle(mContext.getResources().getString(R.string.ask_rating_title));
            dialog.setMessage(mContext.getResources().getString(R.string.ask_rating_question_1));
            // Positive leads to the rate prompt, negative to the feedback prompt, and neutral
            // zeroes the counters.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getResources().getString(R.string.ask_rating_question_1_answer_positive), new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int id){
                    dialog.dismiss();
                    onAppIsGreat();
                }});
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.ask_rating_question_1_answer_negative), new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int id){
                    dialog.dismiss();
                    onAppIsNotGreat();
                }});
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, mContext.getResources().getString(R.string.ask_rating_question_1_cancel), new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int id){
                    dialog.dismiss();
                    remindReview();
                }});
            // Back or a tap outside cancels rather than clicks; onCancel then zeroes the counters
            // like the neutral button.
            dialog.setOnCancelListener(this);
            dialog.show();
        }
    }

    /**
     * Shown after a positive answer, on the activity saved by checkAskForReview. Confirm opens the
     * store, remind zeroes the counters, and the neutral button sets the flag so the user is never
     * asked again.
     */
    private void onAppIsGreat () {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity, R.style.AppCompactAlertDialogStyle);

        final AlertDialog dialog = builder.create();
        dialog.setTitle(mContext.getResources().getString(R.string.ask_rating_title));
        dialog.setMessage(mContext.getResources().getString(R.string.ask_rating_body));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getResources().getString(R.string.ask_rating_confirm), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id){
                dialog.dismiss();
                callReview();
            }});
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.ask_rating_remind), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id){
                dialog.dismiss();
                remindReview();
            }});
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, mContext.getResources().getString(R.string.ask_rating_cancel), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id){
                dialog.dismiss();
                cancelReview();
            }});
        dialog.setOnCancelListener(this);
        dialog.show();
    }

    /**
     * The flag is saved before launching, so the prompt stays off even if nothing opens. The
     * market URI needs an installed store app; when no activity handles it, the same details page
     * is opened over https in a browser, with no further catch.
     */
    private void callReview () {
        SharedPreferences settings = mContext.getSharedPreferences("askRatingPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("appIsRated", true);
        editor.apply();

        final String appPackageName = mContext.getPackageName();
        try {
            mCurrentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            mCurrentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        mCurrentActivity = null;
    }

    /**
     * Only sets the flag; from then on checkAskForReview shows nothing whatever the counters are,
     * and the counters are left as they are.
     */
    private void cancelReview () {
        SharedPreferences settings = mContext.getSharedPreferences("askRatingPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("appIsRated", true);
        editor.apply();

        readReviewStateDebug();
    }

    /**
     * Shown after a negative answer; one button sends feedback by email and the other sets the
     * flag, and both end the flow.
     */
    private void onAppIsNotGreat () {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity, R.style.AppCompactAlertDialogStyle);

        final AlertDialog dialog = builder.create();
        dialog.setTitle(mContext.getResources().getString(R.string.ask_rating_title));
        dialog.setMessage(mContext.getResources().getString(R.string.ask_rating_leave_feedback_body));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getResources().getString(R.string.ask_rating_leave_feedback_positive), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id){
                dialog.dismiss();
                leaveFeedBack();
            }});
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.ask_rating_leave_feedback_negative), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id){
                dialog.dismiss();
                cancelReview();
            }});

        dialog.setOnCancelListener(this);
        dialog.show();
    }

    /**
     * The message/rfc822 type narrows the chooser to email apps, with an empty subject and body;
     * if no such app exists, a short toast appears. Either way the flag is then set, so someone
     * who was offered feedback is not asked again.
     */
    private void leaveFeedBack () {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        // EXTRA_EMAIL expects an array of recipients
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mContext.getResources().getString(R.string.ask_rating_leave_feedback_email) });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        try {
            mCurrentActivity.startActivity(Intent.createChooser(emailIntent, mContext.getResources().getString(R.string.ask_rating_leave_feedback_title)));
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(mCurrentActivity, mContext.getResources().getString(R.string.ask_rating_leave_feedback_error), Toast.LENGTH_SHORT).show();
        }

        mCurrentActivity = null;
        cancelReview();
    }

    private void readReviewStateDebug () {
        SharedPreferences settings = mContext.getSharedPreferences("askRatingPreferences", Context.MODE_PRIVATE);
        Boolean appIsRated = settings.getBoolean("appIsRated", false);
        int appStartCount = settings.getInt("appStartCounter", 0);
        int appPlayCount = settings.getInt("appContentPlaybackCounter", 0);

        Log.d(TAG, "appIsRated: " + appIsRated + " appStartCounter: " + appStartCount + " appContentPlaybackCounter: " + appPlayCount);
    }

    /**
     * With the default thresholds, zeroing both counters means another 10 starts and 20 plays
     * before the next prompt; the flag is left unchanged.
     */
    private void remindReview () {
        SharedPreferences settings = mContext.getSharedPreferences("askRatingPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // reset counters
        editor.putInt("appStartCounter", 0);
        editor.putInt("appContentPlaybackCounter", 0);
        editor.apply();

        readReviewStateDebug();

        mCurrentActivity = null;
    }

    /**
     * Serves all three dialogs, since each one registers this object as its cancel listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        remindReview();
        mCurrentActivity = null;
    }
}

/*
 * Static screen helpers: status-bar hiding for the started activity, dp and pixel conversion,
 * screen size, colour alpha scaling, an orientation check from rotation-vector data and a
 * dimensions log. currentActivity is set only after registerActivityLifecycleListener has run; it
 * tracks the latest started activity and installs a system-UI listener on that activity's decor
 * view. When the status bar reappears, through either that listener or showStatusBar, one delayed
 * Runnable hides it again after statusBarVisilityResetInterval milliseconds.
 * statusBarVisilityResetRunning keeps more than one post from being pending.
 */
package com.evtetec.dedisneychannel.view.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.evtetec.dedisneychannel.DisneyChannelApp;

public class ScreenUtils {
    private static String TAG = "ScreenUtils";

    private static Activity currentActivity;

    /**
     * Delay in milliseconds before the posted Runnable hides the status bar again.
     */
    private static final int statusBarVisilityResetInterval = 1000;
    /**
     * Created when the class loads, so it posts to the Looper of the thread that first uses
     * ScreenUtils.
     */
    private static Handler statusBarVisilityResetHandler = new Handler();
    /**
     * Runs hideStatusBar() on the current activity and then clears the pending flag, so the next
     * visibility change can schedule again.
     */
    private static Runnable statusBarVisilityResetRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG,"run");
            ScreenUtils.hideStatusBar();

            statusBarVisilityResetRunning = false;
        }
    };

    /**
     * True from a post until the Runnable runs; both schedulers check it, so repeated changes
     * within the interval add no extra posts.
     */
    private static Boolean statusBarVisilityResetRunning = false;

    private static int statusBarVisilityFlagsInmersive = 5894;
    /**
     * Used by showStatusBar; it leaves out SYSTEM_UI_FLAG_FULLSCREEN, so the status bar shows
     * while the layout flags stay set.
     */
    private static int statusBarVisilityFlagsNonInmersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    public static void registerActivityLifecycleListener() {
        DisneyChannelApp.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Each start replaces the reference, so when two activities have started, the
                // newer one wins.
                currentActivity = activity;
                ScreenUtils.addOnSystemUiVisibilityChange(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ScreenUtils.removeOnSystemUiVisibilityChange(activity);

                // Compared by identity, so stopping an older activity after a newer one has
                // started keeps the newer reference: for example, A started, B started, A stopped
                // leaves B.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static void removeOnSystemUiVisibilityChange(Activity activity) {
        if (activity == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(null);
    }

    public static void addOnSystemUiVisibilityChange(Activity theActivity) {
        Log.d(TAG, "addOnSystemUiVisibilityChange " + theActivity);

        final Activity activity = theActivity;
        if (activity == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        // A decor view holds only one such listener, so this replaces any listener that
        // hideStatusBar(Activity) set.
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Reacts only when the fullscreen flag is cleared, meaning the status bar
                        // became visible; hiding it again schedules nothing.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            if (statusBarVisilityResetRunning == false) {
                                statusBarVisilityResetRunning = true;
                                statusBarVisilityResetHandler.postDelayed(statusBarVisilityResetRunnable, statusBarVisilityResetInterval);
                            }
                        }
                    }
                });
    }

    public static void hideStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        // The listener set here reapplies the flags at once with no delay, and it replaces the
        // delayed listener until the activity next starts.
        decorView.setSystemUiVisibility(statusBarVisilityFlagsInmersive);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(statusBarVisilityFlagsInmersive);
                }
            }
        });
    }

    /**
     * Acts only when the fullscreen flag is currently clear, so calls made while the bar is hidden
     * change nothing.
     */
    public static void hideStatusBar() {
        if (currentActivity != null) {
            int visibility = currentActivity.getWindow().getDecorView().getSystemUiVisibility();
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                currentActivity.getWindow().getDecorView().setSystemUiVisibility(statusBarVisilityFlagsInmersive);
            }
        }
    }

    /**
     * Shows the bar for about statusBarVisilityResetInterval milliseconds: the non-immersive flags
     * are applied and a re-hide is posted. If a post is already pending, it is not reposted, and
     * that earlier post hides the bar sooner.
     */
    public static void showStatusBar() {
        if (currentActivity != null) {
            int visibility = currentActivity.getWindow().getDecorView().getSystemUiVisibility();
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
                currentActivity.getWindow().getDecorView().setSystemUiVisibility(statusBarVisilityFlagsNonInmersive);

                if (statusBarVisilityResetRunning == false) {
                    statusBarVisilityResetRunning = true;
                    statusBarVisilityResetHandler.postDelayed(statusBarVisilityResetRunnable, statusBarVisilityResetInterval);
                }
            }
        }
    }

    public static int convertDpToPixel(float dp) {
        Resources resources = DisneyChannelApp.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 gives the scale: for example, 10 dp at 480 dpi is 30 px. The int cast
        // truncates, so 0.5 dp at 160 dpi gives 0.
        float px = dp * (metrics.densityDpi / 160f);

        return (int) px;
    }

    public static int convertPixelsToDp(float px) {
        Resources resources = DisneyChannelApp.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse scale: for example, 45 px at 480 dpi is 15 dp, truncated toward zero.
        float dp = px / (metrics.densityDpi / 160f);

        return (int) dp;
    }

    public static int getScreenWidth() {
        final Point size = getScreenSize();

        return size.x;
    }

    public static int getScreenHeight() {
        final Point size = getScreenSize();

        return size.y;
    }

    /**
     * Uses the default display obtained through the application context, not a particular window.
     */
    private static Point getScreenSize() {
        Display display = ((WindowManager)DisneyChannelApp.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        final Point size = new Point();
        display.getSize(size);

        return size;
    }

    // @colorValue: int representing a color
    // @alphaPercent: A value from 0.0 to 1.0 representing the opaque effect from 0 -> 100%
    public static int adjustAlpha(int colorValue, float alphaPercent)
    {
        // Scales the colour's own alpha instead of replacing it: alpha 200 with 0.5 gives 100, and
        // red, green and blue are kept.
        return Color.argb(Math.round(Color.alpha(colorValue) * alphaPercent), Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
    }

    /**
     * Returns true when the angles differ by more than 5 in either direction, for example 20 and
     * 10; a difference of exactly 5 returns false.
     */
    public static Boolean degreesInRangeOfTargetDegrees(int proposedAngle, int targetAngle) {
        if ((targetAngle - proposedAngle > 5) ||
                (proposedAngle - targetAngle > 5)) {
            return true;
        }

        return false;
    }


    public static int getRotation(float[] vectors)
    {
        float[] rotationMatrix = new float[9];
        // vectors holds rotation-vector sensor values; the matrix is 3x3, hence 9 entries.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, vectors); // vector

        final int worldAxisForDeviceAxisX = SensorManager.AXIS_X;
        final int worldAxisForDeviceAxisY = SensorManager.AXIS_Z;

        float[] adjustedRotationMatrix = new float[9];
        // Maps device X to world X and device Y to world Z before the angles are read.
        SensorManager.remapCoordinateSystem(rotationMatrix, worldAxisForDeviceAxisX,
                worldAxisForDeviceAxisY, adjustedRotationMatrix);

        float[] orientation = new float[3];
        SensorManager.getOrientation(adjustedRotationMatrix, orientation);

        // orientation[2] and orientation[1] are roll and pitch in radians and are scaled by 57
        // here. The sign is then dropped for rotation, so tilting either way compares the same.
        float rotation = -orientation[2]* 57;
        float elevation = -orientation[1]* 57;

        rotation = Math.abs(rotation);

        final int LANDSCAPE = 1;
        final int PORTRAIT = 0;
        final int ELEVATION_MAX = 55;
        final int NONE = -1;

        // Device tilted too far up or down
        if (Math.abs(elevation) > ELEVATION_MAX) {
            // Checked first, so an elevation of 60 returns -1 even when the rotation would pass.
            return NONE;

        // Landscape
        } else if (rotation < 5 || rotation > 175) {
            // The bounds are exclusive: a scaled rotation of 3 or 178 counts as landscape, while
            // exactly 5 or 175 falls through.
            return LANDSCAPE;

        // Portrait
        } else if (rotation < 95 && rotation > 85) {

            // Portrait needs a value strictly between 85 and 95, for example 90; exactly 85
            // returns -1.
            return PORTRAIT;
        }

        // Inbetween
        return NONE;
    }

    /**
     * Logs the default display's name, size, pixel metrics, width and height divided by density,
     * the densities and the orientation under TAG; it returns nothing and changes no state.
     */
    public static void outputDimensions() {
        // Caching context for sake of getting screen dimensions
        Context context = DisneyChannelApp.getContext();

        WindowManager wm =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        String display_name = display.getName();
        Log.d(TAG, "displayName  = " + display_name);

        Point screen_size = new Point();
        display.getSize(screen_size);
        int width = screen_size.x;
        int height = screen_size.y;
        Log.d(TAG, "width        = " + width);
        Log.d(TAG, "height       = " + height);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        final float SCALE = context.getResources().getDisplayMetrics().density;

        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        int densityDpi = displayMetrics.densityDpi;
        float xdpi = displayMetrics.xdpi;
        float ydpi = displayMetrics.ydpi;

        Log.d(TAG, "widthPixels  = " + screenWidth);
        Log.d(TAG, "heightPixels = " + screenHeight);
        Log.d(TAG, "widthDPI  = " + (screenWidth/SCALE));
        Log.d(TAG, "heightDPI = " + (screenHeight/SCALE));
        Log.d(TAG, "densityDpi   = " + densityDpi);
        Log.d(TAG, "xdpi         = " + xdpi);
        Log.d(TAG, "ydpi         = " + ydpi);


        int displayHeight = display.getHeight();
        int displayWidth = display.getWidth();
        Log.d(TAG, "screenHeight = " + displayHeight);
        Log.d(TAG, "screenWidth  = " + displayWidth);

        int orientation = context.getResources().getConfiguration().orientation;
        Log.d(TAG, "orientation  = " + orientation);
    }
}

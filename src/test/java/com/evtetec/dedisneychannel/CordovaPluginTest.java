/*
 * Runs Cordova plugins through a small imitation of Cordova's bridge. Each call builds a host
 * activity, initialises the plugin, runs execute on its own thread and then drains the main
 * looper. Every result the plugin or the bridge sends is collected for the assertions.
 */
package com.evtetec.dedisneychannel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.quaradex.cordova.CTOTracking.plugin.CTOTrackingPlugin;
import com.quaradex.cordova.appversion.AppVersion;
import com.quaradex.settings.LocaleSettings;
import com.quaradex.tracking.trackers.OmnitureTracker;

import de.infonline.lib.IOLSession;
import de.infonline.lib.IOLSessionType;
import de.infonline.lib.IOLViewEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The Cordova plugins of the other version, started as Cordova starts them: the plugin is initialised with the
 * host activity, and each JavaScript call becomes execute(action, rawArgs, callback) on the bridge thread.
 */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginTest {

    /**
     * JUnit makes a new test instance per method, so each test starts with an empty list.
     */
    private final List<PluginResult> replies = new ArrayList<>();

    /** Cordova's part: initialise the plugin, run execute off the main thread, answer what it leaves to Cordova. */
    private void exec(CordovaPlugin plugin, String service, String action, String rawArgs) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.privateInitialize(service, new CordovaInterfaceImpl(activity), null, null);
        // Every result is recorded instead of being passed to a web view; there is none.
        CallbackContext callback = new CallbackContext("cb1", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                replies.add(result);
            }
        };
        // execute runs off the main thread, as Cordova's bridge thread runs it; join waits until
        // it returns.
        Thread bridge = new Thread(() -> {
            try {
                if (!plugin.execute(action, rawArgs, callback)) {
                    // Like Cordova, an action the plugin does not handle is answered with
                    // INVALID_ACTION.
                    callback.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
                }
            } catch (JSONException e) {
                callback.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
            }
        });
        bridge.start();
        bridge.join();
        // Runs what the plugin posted to the main thread, so replies sent from there are recorded
        // before the assertions.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void versionNumberIsNameDotCode() throws Exception {
        exec(new AppVersion(), "AppVersion", "getVersionNumber", "[]");
        assertEquals(1, replies.size());
        assertEquals(PluginResult.Status.OK.ordinal(), replies.get(0).getStatus());
        // The version name 1.0 seen in the ad request, a dot, then the version code.
        assertEquals("1.0.1", new JSONObject(replies.get(0).getMessage()).getString("appVersion"));
    }

    @Test
    public void pageViewReachesOmnitureAndInfonline() throws Exception {
        // Drops trackers added by earlier tests so each tracker receives this page view once.
        CTOTrackingPlugin.removeAllListeners();
        // the host app sets the store (from StoreAsyncTask) before the web app starts tracking
        LocaleSettings.getSharedInstance().store = "de";
        List<IOLViewEvent> infonline = IOLSession.getSessionForType(IOLSessionType.SZM).getLoggedEvents();
        // The session outlives single tests, so only events logged after this count are checked.
        int before = infonline.size();

        exec(new CTOTrackingPlugin(), "CTOTrackingPlugin", "logPageViewAction",
                "[{\"pageViewId\":\"episodes\",\"pageViewLocation\":\"a:b:c:DIMG1:Show\",\"property_name\":\"Show\"}]");

        // The Omniture tracker must take DIMG1, the fourth colon-separated part of the location.
        assertEquals("DIMG1", OmnitureTracker.getInstance().getDIMGCode());
        assertEquals("Show", OmnitureTracker.getInstance().getPropertyName());
        assertEquals(before + 1, infonline.size());
        // pageViewId becomes the event's category and pageViewLocation its comment, as
        // iNFOnlineTracker maps them.
        assertEquals("episodes", infonline.get(before).getCategory());
        assertEquals("a:b:c:DIMG1:Show", infonline.get(before).getComment());
    }

    @Test
    public void unknownActionIsRefused() throws Exception {
        // AppVersion does not handle getBuildNumber, so execute returns false and the bridge
        // answers once.
        exec(new AppVersion(), "AppVersion", "getBuildNumber", "[]");
        assertEquals(1, replies.size());
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), replies.get(0).getStatus());
    }
}

/*
 * Runs anew on every call, with nothing cached: the build tags are tested first, then each listed
 * path is probed, and the first hit returns true.
 */
package com.evtetec.dcpi.swrveutils;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted: a build signed with test keys, or an "su" binary or
 * Superuser app in one of the usual places.
 */
public class RootCheckUtil {

    private static final String[] ROOT_PATHS = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su"
    };

    public static boolean isDeviceRooted() {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        for (String path : ROOT_PATHS) {
            // Only existence is tested, and the file is neither read nor run, so any file at one
            // of these paths counts.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Answers device capability questions from Android system services. isRAMEnough measures total RAM
 * once per process and caches the result in a volatile field using double-checked locking. On API
 * 16 and above the total comes from ActivityManager; on older devices it is parsed from
 * /proc/meminfo. The class can also check whether a package is installed.
 */
package com.evtetec.dedisneychannel.model.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class DeviceUtil
{

    /**
     * Stays null until the first call measures RAM. It is volatile so that other threads see the
     * stored result.
     */
    private static volatile Boolean isRAMEnough;
    private static volatile Boolean isBlurEnabled;

    public static boolean isRAMEnough(Context context)
    {

        // The outer check skips the lock once the value is cached. The inner check stops a thread
        // that waited on the lock from measuring again.
        if (isRAMEnough == null)
        {
            synchronized (DeviceUtil.class)
            {
                if (isRAMEnough == null)
                {
                    long ram = getTotalRAM(context);
                    Timber.d("ram :" + ram);
                    // True only above 1 GiB (1073741824 bytes). A failed lookup yields a negative
                    // total, so the result is false.
                    isRAMEnough = ram > 1024 * 1024 * 1024;
                }
            }
        }
        return isRAMEnough;
    }

    private static long getTotalRAM(Context context)
    {
        // MemoryInfo.totalMem is available from JELLY_BEAN onward.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            return mi.totalMem;
        }

        long totalMemSize = -1;
        // /proc/meminfo reports kB. A line "MemTotal: 2048000 kB" gives 2048000 * 1024 =
        // 2097152000 bytes. If parsing returns -1, the result is -1024.
        long bytesInKB = 1024;
        try {
            FileInputStream inputStream = new FileInputStream("/proc/meminfo");
            try {
                totalMemSize = bytesInKB * parseFileForValue("MemTotal", inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
        }
        return totalMemSize;
    }

    /**
     * Reads one chunk of at most 1024 bytes and finds a line that starts with textToMatch. It
     * returns the first run of digits after the match on that line. It returns -1 if no match or
     * no digits are found, or on an I/O or number-format error.
     */
    private static int parseFileForValue(String textToMatch, FileInputStream fis)
    {
        byte[] buffer = new byte[1024];
        try
        {
            int length = fis.read(buffer);
            for (int i = 0; i < length; i++)
            {
                // A line starts at index 0 or at the byte after a newline, which is why i is
                // advanced past the '\n'.
                if (buffer[i] == '\n' || i == 0)
                {
                    if (buffer[i] == '\n')
                    {
                        i++;
                    }
                    int textIndex = 0;
                    for (int m = i; m < length; m++)
                    {
                        // On the first mismatched character this line is abandoned and the outer
                        // loop moves on to the next newline.
                        if (buffer[m] != textToMatch.charAt(textIndex++))
                        {
                            break;
                        }
                        if ((textIndex) == textToMatch.length())
                        {
                            int j = m;
                            for (; j < buffer.length && buffer[j] != '\n'; j++)
                            {
                                if (Character.isDigit(buffer[j]))
                                {
                                    int k;
                                    for (k = j + 1; k < buffer.length && Character.isDigit(buffer[k]); k++) { }
                                    // This String constructor uses a high byte of 0, so each ASCII
                                    // digit byte becomes that digit's character.
                                    String value = new String(buffer, 0, j, k - j);
                                    return Integer.parseInt(value);
                                }
                            }
                            return -1;
                        }
                    }
                }
            }
        }
        catch (IOException | NumberFormatException ex) { }
        return -1;
    }

    /**
     * Searches every installed application, fetched with flags 0, for an exact package-name match.
     */
    public static boolean packageExists(Context context, String targetPackage) {
        List packages = context.getPackageManager().getInstalledApplications(0);
        Iterator iterator = packages.iterator();
        while (iterator.hasNext()) {
            ApplicationInfo packageInfo = (ApplicationInfo) iterator.next();
            if (packageInfo.packageName.equals(targetPackage)) return true;
        }   return false;
    }

    public static boolean isBlurEnabled(Context context)
    {
        return false;
    }
}

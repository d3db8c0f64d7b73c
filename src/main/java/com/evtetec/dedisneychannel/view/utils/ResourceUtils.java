/*
 * Looks up string resource ids by name in a given package through Resources.getIdentifier, either
 * for a list of names or for a single one.
 */
package com.evtetec.dedisneychannel.view.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.List;

public class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * @param context   Android context
     * @param stringIds List of stringIds
     * @return HashMap with stringIds as String, and matching string resource ids
     */
    public static HashMap<String,Integer> provideDefaultStringResources(Context context, String packageName, List<String> stringIds) {
        HashMap<String, Integer> resourceMap = new HashMap<>();



        Resources resources = context.getResources();

        for (String currentId : stringIds) {
            // getIdentifier returns 0 when no such string exists, so missing names map to 0
            // instead of being left out; a duplicate name just overwrites its own entry.
            int resourceId = resources.getIdentifier(currentId, "string",packageName);

            resourceMap.put(currentId, resourceId);
        }

        return resourceMap;
    }

    public static Integer provideDefaultStringResource(Context context, String packageName, String id) {

        Resources resources = context.getResources();
        // The result is auto-boxed, so it is never null; 0 means not found.
        return resources.getIdentifier(id, "string", packageName);
    }
}

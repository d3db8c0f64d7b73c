/*
 * Holds a single Android Context in a public static field shared across the whole process.
 */
package com.quaradex;

import android.content.Context;

public class SharedContext {

   public static Context sharedContext;

}

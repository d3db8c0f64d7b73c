// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework.media.widget;

import android.support.v7.app.AppCompatActivity;

/** The full-screen controller of the cast session; a plain activity here. */
public class ExpandedControllerActivity extends AppCompatActivity {
}

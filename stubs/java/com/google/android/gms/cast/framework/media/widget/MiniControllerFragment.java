// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework.media.widget;

import android.support.v4.app.Fragment;

/** The small controller of the cast session; a fragment without a view here. */
public class MiniControllerFragment extends Fragment {
}

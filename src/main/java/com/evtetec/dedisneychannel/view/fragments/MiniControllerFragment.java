/*
 * Reuses the Google Cast mini controller fragment unchanged under this package.
 */
package com.evtetec.dedisneychannel.view.fragments;

public class MiniControllerFragment extends com.google.android.gms.cast.framework.media.widget.MiniControllerFragment {
}

/*
 * Binds the fragment's videosRV field to the RecyclerView with id videosRV inside the given view,
 * failing if it is missing or of another type; unbind clears the field again.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;

public class ShowVideoListFragment_ViewBinding implements Unbinder {
  private ShowVideoListFragment target;

  @UiThread
  public ShowVideoListFragment_ViewBinding(ShowVideoListFragment target, View source) {
    this.target = target;

    target.videosRV = Utils.findRequiredViewAsType(source, R.id.videosRV, "field 'videosRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShowVideoListFragment target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videosRV = null;
  }
}

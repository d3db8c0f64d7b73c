/*
 * Populates a VideoItemHolder's eight view fields from a row view and clears them on unbind. Each
 * lookup is required and typed, so a layout that is missing any id, or holds a view of a different
 * class under it, fails when the holder is constructed. The constructor must run before the
 * adapter binds data, because binding reads these fields directly. After unbind the fields are
 * null, and the holder cannot be bound again.
 */
package com.evtetec.dedisneychannel.view.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;

public class VideoListAdapter$VideoItemHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.VideoItemHolder target;

  public VideoListAdapter$VideoItemHolder_ViewBinding(VideoListAdapter.VideoItemHolder target,
      View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    // The duration and counter containers are FrameLayouts and startingInContainer is a
    // RelativeLayout. The adapter changes the containers' visibility and alpha rather than the
    // inner texts.
    target.durationContainer = Utils.findRequiredViewAsType(source, R.id.durationContainer, "field 'durationContainer'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.counterContainer = Utils.findRequiredViewAsType(source, R.id.counterContainer, "field 'counterContainer'", FrameLayout.class);
    target.startingInContainer = Utils.findRequiredViewAsType(source, R.id.startingInContainer, "field 'startingInContainer'", RelativeLayout.class);
    target.startingInBg = Utils.findRequiredViewAsType(source, R.id.startingInBg, "field 'startingInBg'", ImageView.class);
    target.nextCounter = Utils.findRequiredViewAsType(source, R.id.nextCounter, "field 'nextCounter'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoListAdapter.VideoItemHolder target = this.target;
    // Throws on a second unbind, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.duration = null;
    target.durationContainer = null;
    target.title = null;
    target.counterContainer = null;
    target.startingInContainer = null;
    target.startingInBg = null;
    target.nextCounter = null;
  }
}

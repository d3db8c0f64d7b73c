/*
 * Connects a ControlEPGItemHolder to its inflated row. The constructor looks up the play/pause and
 * on-air image views by id and stores them in the holder's fields. unbind later clears those
 * fields so the holder no longer holds the views.
 */
package com.evtetec.dedisneychannel.view.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;

public class VideoListAdapter$ControlEPGItemHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ControlEPGItemHolder target;

  public VideoListAdapter$ControlEPGItemHolder_ViewBinding(VideoListAdapter.ControlEPGItemHolder target,
      View source) {
    this.target = target;

    target.playbackControlBtn = Utils.findRequiredViewAsType(source, R.id.playbackControlBtn, "field 'playbackControlBtn'", ImageView.class);
    target.onAirBtn = Utils.findRequiredViewAsType(source, R.id.onAirBtn, "field 'onAirBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoListAdapter.ControlEPGItemHolder target = this.target;
    // Clearing this.target first means a second unbind call fails here instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playbackControlBtn = null;
    target.onAirBtn = null;
  }
}

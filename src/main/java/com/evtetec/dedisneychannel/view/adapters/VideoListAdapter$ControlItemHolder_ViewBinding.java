/*
 * Wires a ControlItemHolder to its row view. The constructor resolves the playback and favorite
 * image views by id, and fails if either is missing or is not an ImageView. unbind nulls both
 * holder fields so the row views are released.
 */
package com.evtetec.dedisneychannel.view.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;

public class VideoListAdapter$ControlItemHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ControlItemHolder target;

  public VideoListAdapter$ControlItemHolder_ViewBinding(VideoListAdapter.ControlItemHolder target,
      View source) {
    this.target = target;

    target.playbackControlBtn = Utils.findRequiredViewAsType(source, R.id.playbackControlBtn, "field 'playbackControlBtn'", ImageView.class);
    target.favoriteBtn = Utils.findRequiredViewAsType(source, R.id.favoriteBtn, "field 'favoriteBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoListAdapter.ControlItemHolder target = this.target;
    // Once target is null the binding is spent, so a repeated unbind throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playbackControlBtn = null;
    target.favoriteBtn = null;
  }
}

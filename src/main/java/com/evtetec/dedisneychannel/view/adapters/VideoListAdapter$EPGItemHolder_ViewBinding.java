/*
 * Fills an EPGItemHolder's five view fields from its inflated row and empties them again on
 * unbind. Each id is resolved with a required, typed lookup. A layout that lacks any of thumbnail,
 * comingUp, comingUpBg, playTime or playTimeBg, or holds one of another type, therefore fails when
 * the holder is created rather than when it is bound.
 */
package com.evtetec.dedisneychannel.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;

public class VideoListAdapter$EPGItemHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.EPGItemHolder target;

  public VideoListAdapter$EPGItemHolder_ViewBinding(VideoListAdapter.EPGItemHolder target,
      View source) {
    this.target = target;

    // Text views and their background image views are fetched separately, because the holder
    // colours the backgrounds and the adapter writes the texts independently.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.comingUp = Utils.findRequiredViewAsType(source, R.id.comingUp, "field 'comingUp'", TextView.class);
    target.comingUpBg = Utils.findRequiredViewAsType(source, R.id.comingUpBg, "field 'comingUpBg'", ImageView.class);
    target.playTime = Utils.findRequiredViewAsType(source, R.id.playTime, "field 'playTime'", TextView.class);
    target.playTimeBg = Utils.findRequiredViewAsType(source, R.id.playTimeBg, "field 'playTimeBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoListAdapter.EPGItemHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.comingUp = null;
    target.comingUpBg = null;
    target.playTime = null;
    target.playTimeBg = null;
  }
}

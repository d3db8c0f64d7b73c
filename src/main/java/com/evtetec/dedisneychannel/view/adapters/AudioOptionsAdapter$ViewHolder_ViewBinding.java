/*
 * Binds the two views of an audio option row into a ViewHolder's fields and clears them again. The
 * constructor looks each view up by id in the row and fails if one is missing or has the wrong
 * type.
 */
package com.evtetec.dedisneychannel.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;

// Looked up by name through ButterKnife.bind
public class AudioOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AudioOptionsAdapter.ViewHolder target;

  public AudioOptionsAdapter$ViewHolder_ViewBinding(AudioOptionsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.videoOptionItem = Utils.findRequiredViewAsType(source, R.id.videoOptionItem, "field 'videoOptionItem'", TextView.class);
    target.itemSelectedIcon = Utils.findRequiredViewAsType(source, R.id.itemSelectedIcon, "field 'itemSelectedIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AudioOptionsAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoOptionItem = null;
    target.itemSelectedIcon = null;
  }
}

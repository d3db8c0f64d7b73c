/*
 * Fills InfoDialogFragment's alertText and alertIcon from the inflated view by id, and clears them
 * on unbind.
 */
package com.evtetec.dedisneychannel.view.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;

public class InfoDialogFragment_ViewBinding implements Unbinder {
  private InfoDialogFragment target;

  @UiThread
  public InfoDialogFragment_ViewBinding(InfoDialogFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, naming the field in the message.
    target.alertText = Utils.findRequiredViewAsType(source, R.id.alertText, "field 'alertText'", TextView.class);
    target.alertIcon = Utils.findRequiredViewAsType(source, R.id.alertIcon, "field 'alertIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDialogFragment target = this.target;
    // target is set to null first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertText = null;
    target.alertIcon = null;
  }
}

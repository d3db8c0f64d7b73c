/*
 * Binds ErrorFragment's four view fields from the inflated layout and wires the refresh button to
 * onRefresh, following ButterKnife's Unbinder contract. Each lookup throws if the id is missing or
 * the view has the wrong type. unbind releases the fields and the listener, and a second call
 * throws.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel_goo.R;

public class ErrorFragment_ViewBinding implements Unbinder {
  private ErrorFragment target;

  /**
   * Kept so that unbind can detach the click listener from the refresh button.
   */
  private View view2131296642;

  public ErrorFragment_ViewBinding(final ErrorFragment target, View source) {
    this.target = target;

    View view;
    target.screenTitleBg = Utils.findRequiredViewAsType(source, R.id.screenTitleBg, "field 'screenTitleBg'", ImageView.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
    target.refreshButtonContainer = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.refreshButtonContainer, "field 'refreshButtonContainer'", RelativeLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.errorText, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refreshButton, "method 'onRefresh'");
    view2131296642 = view;
    // The debouncing listener ignores further clicks until the main thread runs the reset it
    // posts, so a quick double tap calls onRefresh only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefresh();
      }
    });
  }

  @Override
  public void unbind() {
    ErrorFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenTitleBg = null;
    target.screenTitle = null;
    target.refreshButtonContainer = null;
    target.errorText = null;

    view2131296642.setOnClickListener(null);
    view2131296642 = null;
  }
}

/*
 * Binds an ApiErrorFragment's title, flash, arrow and message views to its inflated layout and
 * sends debounced refresh-button taps to onRefreshButtonPressed. Each lookup requires the view to
 * exist with the expected type. The refresh button is kept in its own field so that unbind can
 * detach its listener. unbind nulls every bound field on the fragment and works only once.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel_goo.R;

public class ApiErrorFragment_ViewBinding implements Unbinder {
  private ApiErrorFragment target;

  /**
   * Holds the refresh button after target.refreshButton has been nulled, so that unbind can still
   * remove its listener.
   */
  private View view2131296642;

  public ApiErrorFragment_ViewBinding(final ApiErrorFragment target, View source) {
    this.target = target;

    View view;
    target.screenTitleBg = Utils.findRequiredViewAsType(source, R.id.screenTitleBg, "field 'screenTitleBg'", ImageView.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
    // Fetched untyped first so that the same view can be cast into the field and also get the
    // click listener.
    view = Utils.findRequiredView(source, R.id.refreshButton, "field 'refreshButton' and method 'onRefreshButtonPressed'");
    target.refreshButton = Utils.castView(view, R.id.refreshButton, "field 'refreshButton'", ImageButton.class);
    view2131296642 = view;
    // Repeated taps are ignored until the debouncing listener re-enables itself, so one rapid
    // double tap triggers a single refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Captures the final parameter rather than this.target, so the call does not depend on
        // that field; unbind removes the listener instead.
        target.onRefreshButtonPressed();
      }
    });
    // Throws if the id is missing or the view is not an ImageView; the quoted text names the field
    // in the error.
    target.screentTitleSecondFlashes = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.screentTitleSecondFlashes, "field 'screentTitleSecondFlashes'", ImageView.class);
    target.screentTitleFlashes = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.screentTitleFlashes, "field 'screentTitleFlashes'", ImageView.class);
    target.arrow1 = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.arrow1, "field 'arrow1'", ImageView.class);
    target.arrow2 = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.arrow2, "field 'arrow2'", ImageView.class);
    target.arrow3 = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.arrow3, "field 'arrow3'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, com.melrenix.swrvemanager.R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    ApiErrorFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenTitleBg = null;
    target.screenTitle = null;
    target.refreshButton = null;
    target.screentTitleSecondFlashes = null;
    target.screentTitleFlashes = null;
    target.arrow1 = null;
    target.arrow2 = null;
    target.arrow3 = null;
    target.message = null;

    // Detaching the listener stops taps after unbind from reaching the fragment.
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
  }
}

/*
 * Binds an AdvertisementFragment's view fields to the views of its inflated layout and routes taps
 * on the find-out-more title to the fragment's onContentClicked. The constructor looks up each
 * required view by id and casts it to the field's type. It also keeps the one clickable view so
 * that unbind can detach its listener after the fragment's fields are cleared. Unbinding is
 * allowed once: a second call throws.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class AdvertisementFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private AdvertisementFragment target;

  /**
   * Kept separately from target.findoutmoreTitle so that unbind can still reach the view and
   * remove its listener after that field has been set to null.
   */
  private View view2131296483;

  public AdvertisementFragment_ViewBinding(final AdvertisementFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.adBackground = Utils.findRequiredViewAsType(source, R.id.adBackground, "field 'adBackground'", ImageView.class);
    target.screenTitleBg = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel_goo.R.id.screenTitleBg, "field 'screenTitleBg'", ImageView.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel_goo.R.id.screenTitle, "field 'screenTitle'", TextView.class);
    target.adHeader = Utils.findRequiredViewAsType(source, R.id.logo, "field 'adHeader'", ImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'adContainer'", PlayerView.class);
    target.findoutmoreTitleBg = Utils.findRequiredViewAsType(source, R.id.findoutmoreTitleBg, "field 'findoutmoreTitleBg'", ImageView.class);
    // Looked up untyped first because the same view both fills the field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.findoutmoreTitle, "field 'findoutmoreTitle' and method 'onContentClicked'");
    target.findoutmoreTitle = Utils.castView(view, R.id.findoutmoreTitle, "field 'findoutmoreTitle'", TextView.class);
    view2131296483 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls onContentClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter rather than this.target, which unbind nulls;
        // removing the listener in unbind stops these calls.
        target.onContentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AdvertisementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adBackground = null;
    target.screenTitleBg = null;
    target.screenTitle = null;
    target.adHeader = null;
    target.adContainer = null;
    target.findoutmoreTitleBg = null;
    target.findoutmoreTitle = null;

    view2131296483.setOnClickListener(null);
    view2131296483 = null;
  }
}

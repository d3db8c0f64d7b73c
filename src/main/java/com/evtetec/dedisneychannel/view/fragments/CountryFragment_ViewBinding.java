/*
 * Binds a CountryFragment's title, button and label views to its inflated layout and routes
 * debounced taps on the two country buttons to onGermanClick and onSpanishClick. Each view must
 * exist with the expected type, or the lookup throws. Both clickable views are kept in fields of
 * their own so that unbind can remove their listeners after clearing the fragment's fields. unbind
 * works only once.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel_goo.R;

public class CountryFragment_ViewBinding implements Unbinder {
  private CountryFragment target;

  /**
   * Holds the German button so that its listener can be removed after target.buttonDe is nulled.
   */
  private View view2131296401;

  /**
   * Holds the Spanish button for the same reason.
   */
  private View view2131296445;

  public CountryFragment_ViewBinding(final CountryFragment target, View source) {
    this.target = target;

    View view;
    target.screenTitleBg = Utils.findRequiredViewAsType(source, R.id.screenTitleBg, "field 'screenTitleBg'", ImageView.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
    // Fetched untyped so that the same view can be cast into buttonDe and also receive the
    // listener.
    view = Utils.findRequiredView(source, com.evtetec.dedisneychannel.R.id.de_country_button, "field 'buttonDe' and method 'onGermanClick'");
    target.buttonDe = Utils.castView(view, com.evtetec.dedisneychannel.R.id.de_country_button, "field 'buttonDe'", Button.class);
    view2131296401 = view;
    // The debouncing listener drops repeated taps until it re-enables itself, so one double tap
    // calls onGermanClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGermanClick();
      }
    });
    // Reuses the local variable; the German button is already saved in its own field.
    view = Utils.findRequiredView(source, com.evtetec.dedisneychannel.R.id.es_country_button, "field 'buttonEs' and method 'onSpanishClick'");
    target.buttonEs = Utils.castView(view, com.evtetec.dedisneychannel.R.id.es_country_button, "field 'buttonEs'", Button.class);
    view2131296445 = view;
    // Captures the final parameter, not this.target, which unbind later clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpanishClick();
      }
    });
    target.choseCountryTitle = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.chose_country_title, "field 'choseCountryTitle'", TextView.class);
    target.copyrightLabel = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.help_copyright_label, "field 'copyrightLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenTitleBg = null;
    target.screenTitle = null;
    target.buttonDe = null;
    target.buttonEs = null;
    target.choseCountryTitle = null;
    target.copyrightLabel = null;

    // Both listeners are removed, so later taps no longer reach the fragment.
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}

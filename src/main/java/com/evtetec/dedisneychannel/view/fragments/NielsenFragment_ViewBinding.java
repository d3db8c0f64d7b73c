/*
 * Binds NielsenFragment's seven view fields from the inflated layout. The nielsenUrl text view
 * serves both as a field and as the click target that calls clickNielsenURL. Each lookup throws if
 * the id is missing or the view has the wrong type, so the layout must contain every view listed.
 * unbind sets all seven fields to null, detaches the click listener and throws if it is called
 * again.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel_goo.R;

public class NielsenFragment_ViewBinding implements Unbinder {
  private NielsenFragment target;

  /**
   * Kept so that unbind can detach the click listener from the nielsenUrl view.
   */
  private View view2131296606;

  public NielsenFragment_ViewBinding(final NielsenFragment target, View source) {
    this.target = target;

    View view;
    target.screenTitleBg = Utils.findRequiredViewAsType(source, R.id.screenTitleBg, "field 'screenTitleBg'", ImageView.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
    target.nielsenTexts = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.nielsenTexts, "field 'nielsenTexts'", LinearLayout.class);
    target.nielsenText = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.nielsenText, "field 'nielsenText'", TextView.class);
    // One lookup serves both the field and the click binding, and castView checks that the view
    // really is a TextView.
    view = Utils.findRequiredView(source, com.evtetec.dedisneychannel.R.id.nielsenUrl, "field 'nielsenUrl' and method 'clickNielsenURL'");
    target.nielsenUrl = Utils.castView(view, com.evtetec.dedisneychannel.R.id.nielsenUrl, "field 'nielsenUrl'", TextView.class);
    view2131296606 = view;
    // Debounced like the other bound clicks: one tap calls clickNielsenURL once, even if the user
    // double taps before the main thread resets the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNielsenURL();
      }
    });
    target.nielsenWebview = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel.R.id.nielsenWebview, "field 'nielsenWebview'", WebView.class);
    target.copyrightLabel = Utils.findRequiredViewAsType(source, R.id.copyrightLabel, "field 'copyrightLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    NielsenFragment target = this.target;
    // The target is cleared before the fields, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenTitleBg = null;
    target.screenTitle = null;
    target.nielsenTexts = null;
    target.nielsenText = null;
    target.nielsenUrl = null;
    target.nielsenWebview = null;
    target.copyrightLabel = null;

    // Removing the listener means a retained view can no longer call into the released fragment.
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
  }
}

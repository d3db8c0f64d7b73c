/*
 * Both constructors end in the one that takes a root view. There, every view field of the activity
 * is looked up by id under that root and cast to its type, and three views also get click
 * listeners that call the activity. The binding keeps the activity and those three views, so that
 * unbind can later clear the fields and the listeners. It must be created after the layout is set
 * and unbound only once.
 */
package com.evtetec.dedisneychannel.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binds the game detail layout's views into GameDetailActivity and routes the keep playing,
 * discover more and close taps to their handlers; unbind() reverses both.
 */
public class GameDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind and null afterwards, which is how a second unbind is detected.
   */
  private GameDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View keepPlayingView;
  private View discoverMoreView;
  private View closeButtonView;

  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type, so a layout change surfaces here at once.
    target.backgroundHolder = Utils.findRequiredViewAsType(source, R.id.game_detail_background_holder, "field 'backgroundHolder'", RelativeLayout.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.game_detail_screen_title, "field 'screenTitle'", TextView.class);
    target.screenTitleBg = Utils.findRequiredViewAsType(source, R.id.game_detail_screen_title_bg, "field 'screenTitleBg'", ImageView.class);
    target.spinnerAnimation = Utils.findRequiredViewAsType(source, R.id.game_detail_spinner_animation, "field 'spinnerAnimation'", ImageView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.game_detail_overlay, "field 'overlay'", FrameLayout.class);
    // The plain lookup comes first because the same view serves both as the field and as the click
    // source; castView then narrows it to LinearLayout.
    view = Utils.findRequiredView(source, R.id.game_detail_keep_playing, "field 'keepPlaying' and method 'onKeepPlayingPressed'");
    target.keepPlaying = Utils.castView(view, R.id.game_detail_keep_playing, "field 'keepPlaying'", LinearLayout.class);
    keepPlayingView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks on any debounced
    // view until a posted task re-enables them, so a double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeepPlayingPressed();
      }
    });
    target.keepPlayingIcon = Utils.findRequiredViewAsType(source, R.id.game_detail_keep_playing_image_container, "field 'keepPlayingIcon'", FrameLayout.class);
    target.keepPlayingText = Utils.findRequiredViewAsType(source, R.id.game_detail_keep_playing_text, "field 'keepPlayingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.game_detail_discover_more, "field 'discoverMore' and method 'onDiscoverMorePressed'");
    target.discoverMore = Utils.castView(view, R.id.game_detail_discover_more, "field 'discoverMore'", LinearLayout.class);
    discoverMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscoverMorePressed();
      }
    });
    target.discoverMoreIcon = Utils.findRequiredViewAsType(source, R.id.game_detail_discover_more_image_container, "field 'discoverMoreIcon'", FrameLayout.class);
    target.discoverMoreText = Utils.findRequiredViewAsType(source, R.id.game_detail_discover_more_text, "field 'discoverMoreText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.game_detail_close_button, "field 'closeButton' and method 'onClosePressed'");
    target.closeButton = Utils.castView(view, R.id.game_detail_close_button, "field 'closeButton'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePressed();
      }
    });
    target.adPlayerContainer = Utils.findRequiredViewAsType(source, R.id.game_detail_ad_player, "field 'adPlayerContainer'", PlayerView.class);
    target.spinnerAnimationContainer = Utils.findRequiredViewAsType(source, R.id.game_detail_spinner_animation_container, "field 'spinnerAnimationContainer'", FrameLayout.class);
    // The id here is activity_game, not one of the game_detail ids used above.
    target.gameWebView = Utils.findRequiredViewAsType(source, R.id.activity_game, "field 'gameWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    GameDetailActivity target = this.target;
    // A second unbind fails loudly instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the activity is no longer referenced even if a later step throws.
    this.target = null;

    target.backgroundHolder = null;
    target.screenTitle = null;
    target.screenTitleBg = null;
    target.spinnerAnimation = null;
    target.overlay = null;
    target.keepPlaying = null;
    target.keepPlayingIcon = null;
    target.keepPlayingText = null;
    target.discoverMore = null;
    target.discoverMoreIcon = null;
    target.discoverMoreText = null;
    target.closeButton = null;
    target.adPlayerContainer = null;
    target.spinnerAnimationContainer = null;
    target.gameWebView = null;

    // The listeners are removed so that the views no longer hold the anonymous classes, which
    // capture the activity.
    keepPlayingView.setOnClickListener(null);
    keepPlayingView = null;
    discoverMoreView.setOnClickListener(null);
    discoverMoreView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}

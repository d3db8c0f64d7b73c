/*
 * Binds the views of a VideoPlayerActivity layout to the activity's fields and routes clicks on
 * nine views to the activity's handler methods. The constructor looks up each view by resource ID
 * within a source view, casts it to the field's type, stores it on the target and, for clickable
 * views, attaches a debouncing listener that calls back into the activity. Clickable views are
 * also kept in private fields so that unbind can detach their listeners later. unbind clears every
 * bound field and listener, and it may run only once per binding.
 */
package com.evtetec.dedisneychannel.view;

import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.view.widgets.VerticalViewPager;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, and that null marks the
   * binding as cleared.
   */
  private VideoPlayerActivity target;

  /**
   * Views that carry click listeners, kept only so that unbind can detach them.
   * seeMoreShowsIconUpView has no matching activity field.
   */
  private View seeMoreShowsBgView;
  private View topRightButtonView;
  private View livestreamButtonView;
  private View togglePlayBtnView;
  private View favoriteBtnView;
  private View toggleMuteBtnBgView;
  private View toggleAudioSubsOptionsBtnView;
  private View toggleMuteBtnLiveBgView;
  private View seeMoreShowsIconUpView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups throw.
   */
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every listener below captures this final target, so the activity stays reachable from its
   * views until unbind removes the listeners.
   */
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the ID is not under source. The quoted
    // description names the field in that error message, so a layout missing any of these IDs
    // fails here rather than leaving a null field.
    target.overlayBackground = Utils.findRequiredView(source, R.id.overlay_background, "field 'overlayBackground'");
    target.playerContainer = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerContainer'", PlayerView.class);
    // This ID comes from the R class of another package, so the layout must hold a view with that
    // package's ID for the lookup to succeed.
    target.screenTitleBg = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel_goo.R.id.screenTitleBg, "field 'screenTitleBg'", ImageView.class);
    // Clickable views are found as plain Views first so that the same reference can be cast for
    // the field, stored for unbind and given a listener. castView throws IllegalStateException if
    // the view is not an ImageView.
    view =
        Utils.findRequiredView(source, R.id.seeMoreShowsBg, "field 'seeMoreShowsBg' and method 'clickSeeMoreShows'");
    target.seeMoreShowsBg =
        Utils.castView(view, R.id.seeMoreShowsBg, "field 'seeMoreShowsBg'", ImageView.class);
    // Kept so that unbind can call setOnClickListener(null) on exactly this view.
    seeMoreShowsBgView = view;
    // DebouncingOnClickListener calls doClick only while a flag shared by all its instances is
    // enabled, and re-enables it by a post to the main thread. A second tap on any bound view
    // before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeMoreShows();
      }
    });
    target.seeMoreShowsText = Utils.findRequiredViewAsType(source, R.id.seeMoreShowsText, "field 'seeMoreShowsText'", TextView.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, com.evtetec.dedisneychannel_goo.R.id.screenTitle, "field 'screenTitle'", TextView.class);
    // The title container is resolved through the title ID of the com.swrve.sdk resource class, so
    // its view must carry that ID in this layout.
    target.titleContainer = Utils.findRequiredViewAsType(source, com.swrve.sdk.R.id.title, "field 'titleContainer'", RelativeLayout.class);
    target.screentTitleSecondFlashes = Utils.findRequiredViewAsType(source, R.id.screentTitleSecondFlashes, "field 'screentTitleSecondFlashes'", ImageView.class);
    target.screentTitleFlashes = Utils.findRequiredViewAsType(source, R.id.screentTitleFlashes, "field 'screentTitleFlashes'", ImageView.class);
    // Tapping the top-right button calls onCloseClicked; what that closes is decided by the
    // activity.
    view =
        Utils.findRequiredView(source, com.evtetec.dedisneychannel_goo.R.id.topRightButton, "field 'topRightButton' and method 'onCloseClicked'");
    target.topRightButton =
        Utils.castView(view, com.evtetec.dedisneychannel_goo.R.id.topRightButton, "field 'topRightButton'", ImageButton.class);
    topRightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.mediaRouteButton, "field 'mediaRouteButton'", MediaRouteButton.class);
    target.mediaRouteButtonContainer = Utils.findRequiredView(source, R.id.mediaRouteButtonContainer, "field 'mediaRouteButtonContainer'");
    // The field named livestreamButton is bound to the onAirContainer ID, so the view's ID and the
    // field name differ here.
    view =
        Utils.findRequiredView(source, R.id.onAirContainer, "field 'livestreamButton' and method 'onAirClick'");
    target.livestreamButton =
        Utils.castView(view, R.id.onAirContainer, "field 'livestreamButton'", RelativeLayout.class);
    livestreamButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAirClick();
      }
    });
    // The logo, title and title background inside the on-air container are plain ImageViews with
    // no listener; taps on them reach the container's listener only if they do not consume the
    // touch themselves.
    target.livestreamButtonLogo = Utils.findRequiredViewAsType(source, R.id.showOnAir, "field 'livestreamButtonLogo'", ImageView.class);
    target.livestreamButtonTitle = Utils.findRequiredViewAsType(source, R.id.onAirTitle, "field 'livestreamButtonTitle'", ImageView.class);
    target.livestreamButtonTitleBackground = Utils.findRequiredViewAsType(source, R.id.onAirTitleBg, "field 'livestreamButtonTitleBackground'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.progressLayer = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressLayer'", FrameLayout.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", FrameLayout.class);
    target.timeCurrent = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'timeCurrent'", TextView.class);
    target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.time_remaining, "field 'timeRemaining'", TextView.class);
    // The play toggle is an ImageView, so the activity, not the view, has to keep track of the
    // play state.
    view =
        Utils.findRequiredView(source, R.id.togglePlayBtn, "field 'togglePlayBtn' and method 'onTogglePlay'");
    target.togglePlayBtn =
        Utils.castView(view, R.id.togglePlayBtn, "field 'togglePlayBtn'", ImageView.class);
    togglePlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTogglePlay();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.favoriteBtn, "field 'favoriteBtn' and method 'onFavoriteClick'");
    target.favoriteBtn =
        Utils.castView(view, R.id.favoriteBtn, "field 'favoriteBtn'", ImageView.class);
    favoriteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });
    // The mute control is registered on its background layout, not on the toggleMuteBtn icon found
    // below, so the clickable area is the whole RelativeLayout.
    view =
        Utils.findRequiredView(source, R.id.toggleMuteBtnBg, "field 'toggleMuteBtnBg' and method 'onToggleMute'");
    target.toggleMuteBtnBg =
        Utils.castView(view, R.id.toggleMuteBtnBg, "field 'toggleMuteBtnBg'", RelativeLayout.class);
    toggleMuteBtnBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleMute();
      }
    });
    target.toggleMuteBtn = Utils.findRequiredViewAsType(source, R.id.toggleMuteBtn, "field 'toggleMuteBtn'", ImageView.class);
    // One layout button drives onToggleAudio; the audio and subtitle lists it opens are bound
    // further down as audioOptions and subtitleOptions.
    view =
        Utils.findRequiredView(source, R.id.toggleAudioSubsOptionsBtn, "field 'toggleAudioSubsOptionsBtn' and method 'onToggleAudio'");
    target.toggleAudioSubsOptionsBtn =
        Utils.castView(view, R.id.toggleAudioSubsOptionsBtn, "field 'toggleAudioSubsOptionsBtn'", RelativeLayout.class);
    toggleAudioSubsOptionsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleAudio();
      }
    });
    target.audioOptionsContainer = Utils.findRequiredViewAsType(source, R.id.audioOptionsContainer, "field 'audioOptionsContainer'", RelativeLayout.class);
    // A second mute control, for the live layout, calls the same onToggleMute handler as
    // toggleMuteBtnBg, so both must stay in step in the activity.
    view =
        Utils.findRequiredView(source, R.id.toggleMuteBtnLiveBg, "field 'toggleMuteBtnLiveBg' and method 'onToggleMute'");
    target.toggleMuteBtnLiveBg =
        Utils.castView(view, R.id.toggleMuteBtnLiveBg, "field 'toggleMuteBtnLiveBg'", RelativeLayout.class);
    toggleMuteBtnLiveBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleMute();
      }
    });
    target.toggleMuteBtnLive = Utils.findRequiredViewAsType(source, R.id.toggleMuteBtnLive, "field 'toggleMuteBtnLive'", ImageView.class);
    target.regionErrorContainer = Utils.findRequiredViewAsType(source, R.id.regionErrorContainer, "field 'regionErrorContainer'", RelativeLayout.class);
    // VerticalViewPager is a widget of this app; the cast fails if the layout declares a different
    // class under showPager.
    target.showPager = Utils.findRequiredViewAsType(source, R.id.showPager, "field 'showPager'", VerticalViewPager.class);
    target.showMoreShowsContainer = Utils.findRequiredViewAsType(source, R.id.showMoreShowsContainer, "field 'showMoreShowsContainer'", RelativeLayout.class);
    target.spinnerAnimationContainer = Utils.findRequiredViewAsType(source, R.id.spinnerAnimationContainer, "field 'spinnerAnimationContainer'", FrameLayout.class);
    target.spinnerAnimation = Utils.findRequiredViewAsType(source, R.id.spinnerAnimation, "field 'spinnerAnimation'", ImageView.class);
    target.audioOptions = Utils.findRequiredViewAsType(source, R.id.audioOptions, "field 'audioOptions'", RecyclerView.class);
    target.subtitleOptions = Utils.findRequiredViewAsType(source, R.id.subtitleOptions, "field 'subtitleOptions'", RecyclerView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'subtitleTextView'", TextView.class);
    target.locationErrorText = Utils.findRequiredViewAsType(source, R.id.locationErrorText, "field 'locationErrorText'", TextView.class);
    target.selectAudioTitle = Utils.findRequiredViewAsType(source, R.id.selectAudioTitle, "field 'selectAudioTitle'", TextView.class);
    target.selectSubtitlesTitle = Utils.findRequiredViewAsType(source, R.id.selectSubtitlesTitle, "field 'selectSubtitlesTitle'", TextView.class);
    target.ageRating = Utils.findRequiredViewAsType(source, R.id.ageRating, "field 'ageRating'", ImageView.class);
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.errorIcon, "field 'errorIcon'", ImageView.class);
    target.episodeTitle = Utils.findRequiredViewAsType(source, R.id.episodeTitle, "field 'episodeTitle'", TextView.class);
    // Only a listener is bound here, with no field on the activity, and it calls the same
    // clickSeeMoreShows as seeMoreShowsBg, so both views open the same screen.
    view = Utils.findRequiredView(source, R.id.seeMoreShowsIconUp, "method 'clickSeeMoreShows'");
    seeMoreShowsIconUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeMoreShows();
      }
    });
  }

  /**
   * Releases the bindings so the activity and its views can be collected. Call it once, typically
   * when the activity is destroyed.
   */
  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so that the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Only the fields set in the constructor are nulled; the activity must not touch any of them
    // after unbind.
    target.overlayBackground = null;
    target.playerContainer = null;
    target.screenTitleBg = null;
    target.seeMoreShowsBg = null;
    target.seeMoreShowsText = null;
    target.screenTitle = null;
    target.titleContainer = null;
    target.screentTitleSecondFlashes = null;
    target.screentTitleFlashes = null;
    target.topRightButton = null;
    target.mediaRouteButton = null;
    target.mediaRouteButtonContainer = null;
    target.livestreamButton = null;
    target.livestreamButtonLogo = null;
    target.livestreamButtonTitle = null;
    target.livestreamButtonTitleBackground = null;
    target.seekBar = null;
    target.progressLayer = null;
    target.progressContainer = null;
    target.timeCurrent = null;
    target.timeRemaining = null;
    target.togglePlayBtn = null;
    target.favoriteBtn = null;
    target.toggleMuteBtnBg = null;
    target.toggleMuteBtn = null;
    target.toggleAudioSubsOptionsBtn = null;
    target.audioOptionsContainer = null;
    target.toggleMuteBtnLiveBg = null;
    target.toggleMuteBtnLive = null;
    target.regionErrorContainer = null;
    target.showPager = null;
    target.showMoreShowsContainer = null;
    target.spinnerAnimationContainer = null;
    target.spinnerAnimation = null;
    target.audioOptions = null;
    target.subtitleOptions = null;
    target.subtitleTextView = null;
    target.locationErrorText = null;
    target.selectAudioTitle = null;
    target.selectSubtitlesTitle = null;
    target.ageRating = null;
    target.errorIcon = null;
    target.episodeTitle = null;

    // Removing each listener drops the anonymous class that holds the target. Nulling the stored
    // view then releases the binding's own reference to it.
    seeMoreShowsBgView.setOnClickListener(null);
    seeMoreShowsBgView = null;
    topRightButtonView.setOnClickListener(null);
    topRightButtonView = null;
    livestreamButtonView.setOnClickListener(null);
    livestreamButtonView = null;
    togglePlayBtnView.setOnClickListener(null);
    togglePlayBtnView = null;
    favoriteBtnView.setOnClickListener(null);
    favoriteBtnView = null;
    toggleMuteBtnBgView.setOnClickListener(null);
    toggleMuteBtnBgView = null;
    toggleAudioSubsOptionsBtnView.setOnClickListener(null);
    toggleAudioSubsOptionsBtnView = null;
    toggleMuteBtnLiveBgView.setOnClickListener(null);
    toggleMuteBtnLiveBgView = null;
    seeMoreShowsIconUpView.setOnClickListener(null);
    seeMoreShowsIconUpView = null;
  }
}

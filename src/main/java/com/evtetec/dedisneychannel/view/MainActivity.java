/*
 * Serves as the Mosby view of MainPresenter: the presenter drives loading, ads, cast and tracking
 * and calls back through IMainActivity, while this class owns the views, the pager and the overlay
 * fragments. onCreate binds the views, wires the pager, buttons, texts, theme and empathy results,
 * then starts cast, network and ad work; onResume restarts the livestream logo updates and ad
 * loading. Overlays are fragments added over each other in one container under fixed tags, and
 * back, settings and close all pick the topmost one by the order of OVERLAY_TAGS. Deep links wait
 * in the application until processDeepLink runs.
 */
package com.evtetec.dedisneychannel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.MediaRouteButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend;
import com.evtetec.dedisneychannel.analytics.omniture.event.NetworkErrorPageEvent;
import com.evtetec.dedisneychannel.analytics.omniture.legacy.OmnitureUtils;
import com.evtetec.dedisneychannel.analytics.nielsen.NielsenManager;
import com.evtetec.dedisneychannel.analytics.omniture.listener.MainPagerAnalyticsListener;
import com.evtetec.dedisneychannel.model.ConnectionManager;
import com.evtetec.dedisneychannel.model.EmpathyEngine;
import com.evtetec.dedisneychannel.model.cast.Cast;
import com.evtetec.dedisneychannel.model.cast.CastProvider;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.config.Configs;
import com.evtetec.dedisneychannel.model.entities.FullScreenNativeAd;
import com.evtetec.dedisneychannel.model.enums.ErrorCode;
import com.evtetec.dedisneychannel.model.enums.InfoDialogMessage;
import com.evtetec.dedisneychannel.model.enums.NetworkState;
import com.evtetec.dedisneychannel.model.image.CustomImageSizeModelDisney;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.model.utils.LivestreamItemProviderInternal;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.presenter.MainPresenter;
import com.evtetec.dedisneychannel.view.adapters.MainViewPagerAdapter;
import com.evtetec.dedisneychannel.view.deeplink.DeepLinkHelper;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.enums.FilterOptions;
import com.evtetec.dedisneychannel.view.fragments.AdvertisementFragment;
import com.evtetec.dedisneychannel.view.fragments.ApiErrorFragment;
import com.evtetec.dedisneychannel.view.fragments.CountryFragment;
import com.evtetec.dedisneychannel.view.fragments.EpgOverviewFragment;
import com.evtetec.dedisneychannel.view.fragments.ErrorFragment;
import com.evtetec.dedisneychannel.view.fragments.HomeFragment;
import com.evtetec.dedisneychannel.view.fragments.InfonlineFragment;
import com.evtetec.dedisneychannel.view.fragments.MiniControllerFragment;
import com.evtetec.dedisneychannel.view.fragments.NielsenFragment;
import com.evtetec.dedisneychannel.view.fragments.SettingsFragment;
import com.evtetec.dedisneychannel.view.fragments.ShowDetailFragment;
import com.evtetec.dedisneychannel.view.fragments.ShowOverviewFragment;
import com.evtetec.dedisneychannel.view.interfaces.IMainActivity;
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;
import com.evtetec.dedisneychannel.view.utils.ScreenManager;
import com.evtetec.dedisneychannel.view.utils.ScreenUtils;
import com.evtetec.dedisneychannel.view.utils.ViewUtils;
import com.evtetec.dedisneychannel.view.widgets.InfoDialogFragment;
import com.evtetec.dedisneychannel.view.widgets.RatingDialog;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.hannesdorfmann.mosby.mvp.MvpActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * @see IMainActivity
 * The main screen: the pager with home, show overview and EPG, the bottom navigation, the
 * livestream, settings and cast buttons, and the overlay fragments in R.id.fragmentContainer.
 */
public class MainActivity extends MvpActivity<IMainActivity, MainPresenter> implements IMainActivity {

    /*Request codes; the video player answers with result 1, a game with result 2*/
    private static final int REQUEST_VIDEO = 1;
    private static final int REQUEST_GAME = 2;
    private static final int RESULT_GAME_HOME = 2;
    /**
     * Boolean extra in the video player's result that asks for the EPG page; when it is absent, it
     * reads as false.
     */
    private static final String EXTRA_OPEN_EPG_OVERVIEW = "OpenEPGOverview";

    /**
     * These page indices also index PAGE_TAGS and bottomButtons, so all three must keep the same
     * order.
     */
    private static final int PAGE_HOME = 0;
    private static final int PAGE_SHOWS = 1;
    private static final int PAGE_EPG = 2;
    /*Screen tags of the pages, in pager order*/
    private static final String[] PAGE_TAGS = {HomeFragment.FRAGMENT_TAG, ShowOverviewFragment.FRAGMENT_TAG, EpgOverviewFragment.FRAGMENT_TAG};

    /**
     * The simple class name serves as this overlay's tag in the lists below.
     */
    private static final String INFONLINE_TAG = InfonlineFragment.class.getSimpleName();
    /*Overlay fragments, the one drawn on top first; back and close remove the first one found*/
    private static final String[] OVERLAY_TAGS = {AdvertisementFragment.FRAGMENT_TAG, ErrorFragment.FRAGMENT_TAG,
            ApiErrorFragment.FRAGMENT_TAG, NielsenFragment.FRAGMENT_TAG, INFONLINE_TAG, CountryFragment.FRAGMENT_TAG,
            SettingsFragment.FRAGMENT_TAG, ShowDetailFragment.FRAGMENT_TAG};
    /*Overlays the settings button closes instead of opening settings*/
    private static final String[] SETTINGS_TAGS = {NielsenFragment.FRAGMENT_TAG, INFONLINE_TAG,
            CountryFragment.FRAGMENT_TAG, SettingsFragment.FRAGMENT_TAG};

    /**
     * Holds the theme and empathy subscriptions, which are cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ViewPager viewPager;
    private MainViewPagerAdapter pagerAdapter;
    private MainPagerAnalyticsListener pagerAnalyticsListener;

    private View bottomContainer;
    private View bottomBackground;
    private TextView[] bottomButtons;
    private View settingsButton;
    private View livestreamButton;
    private ImageView livestreamButtonLogo;
    private ImageView livestreamButtonTitleBackground;
    private View mediaRouteButtonContainer;
    private MediaRouteButton mediaRouteButton;
    private View miniControllerContainer;

    /**
     * Set once in onCreate from whether a cast instance could be built; every cast-related view
     * call checks it first.
     */
    private boolean isCastAvailable;
    /**
     * Tracks whether the Nielsen fragment is showing its web view, so that back hides the web view
     * before closing the fragment.
     */
    private boolean nielsenWebviewVisible;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A deep link that starts the app goes through the splash first, which loads the
        // configuration and comes back here; the link waits in the application meanwhile.
        if (readDeepLink(getIntent()) && Configs.getInstance().epgUrl == null) {
            // Calling finish() during onCreate sends the activity straight to onDestroy, so
            // onResume never reaches the views left unbound here.
            reloadSplash();
            return;
        }

        // Order matters: the views must be bound before the pager, buttons and texts use them.
        // setupPager also creates the analytics listener that setupButtons and onResume rely on.
        bindViews();
        setupPager();
        setupButtons();
        setupTexts();
        // The current theme is applied at once, and later changes arrive through the subscription,
        // which is kept so onDestroy can clear it.
        applyTheme(ThemeManager.getInstance().getCurrentTheme());
        compositeDisposable.add(ThemeManager.getInstance().getThemeChanges().subscribe(this::applyTheme));
        bindEmpathyEngine();

        // Without a cast instance, the mini controller fragment is never added and the media route
        // button is not requested.
        isCastAvailable = CastProvider.getCastInstanceAfterBuild() != null;
        getPresenter().setupCast();
        if (isCastAvailable) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.miniControllerContainer, new MiniControllerFragment())
                    .commit();
            miniControllerContainer.setVisibility(View.VISIBLE);
            getPresenter().showMediaRouteButton();
        }

        // Built for the market of the loaded feed; none where its feed switches Nielsen off.
        NielsenManager.getInstance().initializeAppSDK(getApplicationContext());
        getPresenter().subscribeToNetworkStateChanges();
        // The ad timer first starts with the activity; hideAd restarts it later.
        getPresenter().startFullScreenNativeAdsTimer();
        // Home is the page shown first, so it is registered as the current screen before any page
        // change arrives.
        ScreenManager.getInstance().setScreen(PAGE_TAGS[PAGE_HOME], true);

        // Asked only once: the opt-out flag is set when the dialog is shown, and the dialog is
        // prepared only while push permission is on.
        if (!AppConf.getInstance().isPushNotificationOptoutShown()
                && DisneyChannelApp.getInstance().checkPushNotificationPermissionEnabled()) {
            ArrayList<String> keys = new ArrayList<>(Arrays.asList("push_notification_onload",
                    "push_notification_onload_settings", "push_notification_onload_ok"));
            getPresenter().initializePushNotificationOptout(keys, ResourceUtils.provideDefaultStringResources(getApplicationContext(), getPackageName(), keys));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so later reads see this link rather than the launch
        // intent.
        setIntent(intent);
        // The home page is already loaded, so a link arriving now is handled at once.
        if (readDeepLink(intent)) {
            processDeepLink();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on each resume rather than once, so it is applied again whenever the activity
        // returns to the front.
        ScreenUtils.hideStatusBar(this);
        EmpathyEngine.getInstance().onResume();
        // Paired with pauseCollectingLifecycleData in onPause, so Adobe lifecycle data covers the
        // time the activity is in front.
        Config.collectLifecycleData(this);
        // When the push permission has changed since it was last stored, the new state is tracked
        // and stored in AppConf.
        if (DisneyChannelApp.getInstance().checkPushNotificationPermissionChanged()) {
            boolean pushPermission = DisneyChannelApp.getInstance().checkPushNotificationPermissionEnabled();
            OmnitureUtils.getInstance().trackAction(OmnitureUtils.getInstance()
                    .getTrackActionPushNotificationPermissionChanged(pushPermission));
            AppConf.getInstance().setPushNotificationEnabled(pushPermission);
        }
        // Counts a view of whichever screen is current each time the activity returns to the
        // front.
        pagerAnalyticsListener.trackOpenUsingCurrentScreen();
        // Also reached through subscribeToLivestreamLogoImageUpdates, so the presenter may be
        // asked to start the updates more than once.
        getPresenter().updateLivestreamImageUrlRepeatedly();
        getPresenter().loadFullScreenNativeAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EmpathyEngine.getInstance().onPause();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down and the subscriptions are cleared before super.onDestroy,
        // while the activity is still intact.
        getPresenter().onDestroy();
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public MainPresenter createPresenter() {
        // Mosby calls this to create the presenter, whose collaborators are the shared singletons.
        return new MainPresenter(DatabaseManager.getInstance(), LivestreamItemProviderInternal.INSTANCE, OmnitureBackend.INSTANCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A video result without data or without the extra leaves the pager where it is.
        if (requestCode == REQUEST_VIDEO && data != null && data.getBooleanExtra(EXTRA_OPEN_EPG_OVERVIEW, false)) {
            viewPager.setCurrentItem(PAGE_EPG);
        } else if (requestCode == REQUEST_GAME && resultCode == RESULT_GAME_HOME) {
            viewPager.setCurrentItem(PAGE_HOME);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the topmost overlay, then returns to the home page, and leaves the
        // activity only from home.
        if (closeTopOverlay()) {
            return;
        }
        if (viewPager.getCurrentItem() != PAGE_HOME) {
            viewPager.setCurrentItem(PAGE_HOME);
        } else {
            super.onBackPressed();
        }
    }

    // region Setup
    private void bindViews() {
        viewPager = findViewById(R.id.mainViewPager);
        bottomContainer = findViewById(R.id.bottomContainer);
        bottomBackground = findViewById(R.id.bottomBackground);
        // Array order is page order, so bottomButtons[PAGE_SHOWS] is the shows button.
        bottomButtons = new TextView[]{findViewById(R.id.homeButton), findViewById(R.id.showsButton), findViewById(R.id.epgButton)};
        settingsButton = findViewById(R.id.settingsButton);
        livestreamButton = findViewById(R.id.livestreamButton);
        livestreamButtonLogo = findViewById(R.id.livestreamButtonLogo);
        livestreamButtonTitleBackground = findViewById(R.id.livestreamButtonTitleBackground);
        mediaRouteButtonContainer = findViewById(R.id.mediaRouteButtonContainer);
        mediaRouteButton = findViewById(R.id.mediaRouteButton);
        miniControllerContainer = findViewById(R.id.miniControllerContainer);
    }

    private void setupPager() {
        pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), this);
        // All three pages stay alive, the EPG page keeps its callback to this activity.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        viewPager.setAdapter(pagerAdapter);
        // Kept in a field because the bottom buttons, onResume and hideShowDetail also report
        // through it.
        pagerAnalyticsListener = new MainPagerAnalyticsListener(viewPager, OmnitureBackend.INSTANCE);
        viewPager.addOnPageChangeListener(pagerAnalyticsListener);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // PAGE_TAGS is indexed by position, so the pager must have exactly as many pages
                // as there are tags.
                ScreenManager.getInstance().setScreen(PAGE_TAGS[position], true);
                selectBottomButton(position);
                // Every page change, including one from a deep link or an activity result, asks
                // the presenter to load full-screen ads again.
                getPresenter().loadFullScreenNativeAds();
            }
        });
        // ViewPager does not report the initial page as selected, so home is highlighted here by
        // hand.
        selectBottomButton(PAGE_HOME);
    }

    private void setupButtons() {
        // Each tap is tracked before the page changes, so the click is reported even when it only
        // scrolls the page to the top.
        bottomButtons[PAGE_HOME].setOnClickListener(v -> {
            pagerAnalyticsListener.trackHomeClick();
            onBottomButtonClick(PAGE_HOME);
        });
        bottomButtons[PAGE_SHOWS].setOnClickListener(v -> {
            pagerAnalyticsListener.trackShowOverviewClick();
            onBottomButtonClick(PAGE_SHOWS);
        });
        bottomButtons[PAGE_EPG].setOnClickListener(v -> {
            pagerAnalyticsListener.trackEpgOverviewClick();
            onBottomButtonClick(PAGE_EPG);
        });
        settingsButton.setOnClickListener(v -> {
            // While any settings-related overlay is found, a tap closes the topmost overlay by
            // OVERLAY_TAGS order rather than opening settings again.
            if (findOverlay(SETTINGS_TAGS) != null) {
                closeTopOverlay();
            } else {
                getPresenter().onOpenSettingsClick();
                showOverlay(SettingsFragment.Companion.newInstance(), SettingsFragment.FRAGMENT_TAG);
            }
        });
        livestreamButton.setOnClickListener(v -> {
            getPresenter().trackOnLivestreamClick();
            startLivestream();
        });
        ((ImageView) findViewById(R.id.livestreamButtonTitle)).setImageDrawable(LocaleHelper.getDrawable(R.drawable.live_button_text));
        livestreamButtonTitleBackground.setImageDrawable(LocaleHelper.getDrawable(R.drawable.live_button_background));
        // The placeholder logo stays until the presenter supplies a URL.
        setLivestreamButtonLogoImageDefault();
        // Checked once at setup; after that, the presenter switches the button with
        // allowLivestream or restrictLivestream.
        if (!getPresenter().isLivestreamButtonAllowed()) {
            restrictLivestream();
        }
    }

    /**
     * A tap on the page already shown scrolls it back to the top.
     */
    private void onBottomButtonClick(int position) {
        // For example, tapping shows while on the shows page calls scrollToPosition with the shows
        // tag and 0, while the same tap from home only switches pages.
        if (viewPager.getCurrentItem() == position) {
            pagerAdapter.scrollToPosition(PAGE_TAGS[position], 0);
        } else {
            viewPager.setCurrentItem(position);
        }
    }

    private void selectBottomButton(int position) {
        for (int i = 0; i < bottomButtons.length; i++) {
            // The highlight is by opacity only, so a position outside 0..2 leaves all three
            // buttons dimmed.
            bottomButtons[i].setAlpha(i == position ? 1f : 0.6f);
        }
    }

    private void setupTexts() {
        // Each key names a text and is paired with the bottom button that shows it; the same keys
        // are passed on together with their default resources.
        HashMap<String, TextView> textViews = new HashMap<>();
        textViews.put("title_home", bottomButtons[PAGE_HOME]);
        textViews.put("show_overview_title", bottomButtons[PAGE_SHOWS]);
        textViews.put("title_epg", bottomButtons[PAGE_EPG]);
        getTexts(textViews, ResourceUtils.provideDefaultStringResources(getApplicationContext(), getPackageName(), new ArrayList<>(textViews.keySet())));
    }

    private void applyTheme(Theme theme) {
        // Three views follow the theme's background colour; this runs once at start and again on
        // every theme change.
        AnimationsUtils.changeImageViewBackgroundColor(bottomBackground, theme.getBackgroundColor());
        AnimationsUtils.changeImageViewBackgroundColor(mediaRouteButtonContainer, theme.getBackgroundColor());
        livestreamButtonTitleBackground.setColorFilter(theme.getBackgroundColor());
    }

    /**
     * A first positive empathy result asks for a rating, once per installation. Results come from
     * background threads, often several at once: taken one by one on the main thread.
     */
    private void bindEmpathyEngine() {
        compositeDisposable.add(EmpathyEngine.getInstance().getEmpathyEngineResultSubject().observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            switch (result.getResultType()) {
                case POSITIVE:
                    // The flag is set right after tracking, so a burst of positive results is
                    // tracked once, and the rating is prepared only if none was triggered before.
                    if (!AppConf.getInstance().isEmpathyEnginePositiveFired()) {
                        OmnitureUtils.getInstance().trackAction(OmnitureUtils.getInstance().getTrackActionEmpathyExperience(true));
                        AppConf.getInstance().setEmpathyEnginePositiveFired(true);
                        if (!AppConf.getInstance().isAppRatingTriggered()) {
                            ArrayList<String> keys = new ArrayList<>(Arrays.asList("review_request_title",
                                    "review_request_cto", "review_request_ok", "review_request_cancel"));
                            getPresenter().initializeRating(keys, ResourceUtils.provideDefaultStringResources(getApplicationContext(), getPackageName(), keys));
                        }
                    }
                    break;
                case NEGATIVE:
                    // Negative results are also tracked only once, but they never lead to a
                    // dialog.
                    if (!AppConf.getInstance().isEmpathyEngineNegativeFired()) {
                        OmnitureUtils.getInstance().trackAction(OmnitureUtils.getInstance().getTrackActionEmpathyExperience(false));
                        AppConf.getInstance().setEmpathyEngineNegativeFired(true);
                    }
                    break;
            }
        }));
    }
    // endregion Setup

    // region Overlays
    private void showOverlay(Fragment fragment, String tag) {
        // commitAllowingStateLoss lets overlays open and close even after the state was saved, at
        // the cost that such a change can be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.history_fragment_in, R.anim.history_fragment_out)
                .add(R.id.fragmentContainer, fragment, tag)
                .commitAllowingStateLoss();
    }

    private void removeOverlay(String tag) {
        // Removing a tag that is not present does nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.history_fragment_in, R.anim.history_fragment_out)
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    private String findOverlay(String[] tags) {
        // Returns the first tag in array order that has a fragment, so the array order decides
        // which overlay counts as topmost.
        for (String tag : tags) {
            if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Closes the overlay on top; false when none is shown.
     */
    private boolean closeTopOverlay() {
        String tag = findOverlay(OVERLAY_TAGS);
        if (tag == null) {
            return false;
        }
        // Overlays with their own hide method go through it so the matching side effects run; for
        // example, closing an ad restores the cast views and restarts the ad timer.
        if (tag.equals(AdvertisementFragment.FRAGMENT_TAG)) {
            hideAd();
        } else if (tag.equals(ErrorFragment.FRAGMENT_TAG)) {
            hideError();
        } else if (tag.equals(ApiErrorFragment.FRAGMENT_TAG)) {
            hideNoInternet();
        } else if (tag.equals(NielsenFragment.FRAGMENT_TAG) && nielsenWebviewVisible) {
            toggleNielsenWebview(false);
        } else if (tag.equals(ShowDetailFragment.FRAGMENT_TAG)) {
            hideShowDetail();
        } else {
            removeOverlay(tag);
        }
        return true;
    }

    @Override
    public void topRightButtonClick() {
        // The top-right close button acts like back, without the fallback to the home page.
        closeTopOverlay();
    }

    @Override
    public void showShowDetail(Show show, String app, FilterOptions option) {
        getPresenter().showHasEpisodes(show, app, option);
    }

    @Override
    public void showShowListFromDeeplink(Show show, FilterOptions option) {
        // The source screen is the one currently registered, read before the detail registers its
        // own.
        showShowDetail(show, ScreenManager.getInstance().getCurrentScreenTag(), option);
    }

    @Override
    public void showShowDetail(Show show, String app, Boolean openInList, FilterOptions option) {
        // Any open show detail is removed first, so opening another show replaces it instead of
        // stacking two fragments under one tag.
        removeOverlay(ShowDetailFragment.FRAGMENT_TAG);
        // Set before the fragment is built, which keeps the screen it was opened from.
        ScreenManager.getInstance().setScreen(ShowDetailFragment.FRAGMENT_TAG, true);
        ShowDetailFragment fragment = ShowDetailFragment.Companion.newInstance(show);
        fragment.setInitialFilter(option);
        showOverlay(fragment, ShowDetailFragment.FRAGMENT_TAG);
    }

    @Override
    public void onShowDetailsOpen() {
        // The show detail has its own close button where the settings button is.
        settingsButton.setVisibility(View.GONE);
    }

    @Override
    public void hideShowDetail() {
        // Undoes what opening did: the settings button returns, the default theme comes back, and
        // analytics and the current screen go back to the previous screen.
        removeOverlay(ShowDetailFragment.FRAGMENT_TAG);
        settingsButton.setVisibility(View.VISIBLE);
        ThemeManager.getInstance().setTheme(ThemeManager.getInstance().getDefaultTheme());
        pagerAnalyticsListener.trackOpenUsingPreviousScreen();
        ScreenManager.getInstance().setScreen(ScreenManager.getInstance().getPreviousScreenTag(), true);
    }

    @Override
    public void reloadShowOverview() {
        pagerAdapter.reloadShowOverview();
    }

    @Override
    public void showCountry() {
        showOverlay(CountryFragment.newInstance(), CountryFragment.FRAGMENT_TAG);
    }

    @Override
    public void showNielsen() {
        NielsenFragment fragment = NielsenFragment.newInstance();
        // The callback is set before the fragment is added, so the fragment has it from the start.
        fragment.setiMainActivity(this);
        showOverlay(fragment, NielsenFragment.FRAGMENT_TAG);
    }

    @Override
    public void hideNielsen() {
        // Reset before removal, so a new Nielsen overlay does not start with its web view marked
        // visible.
        nielsenWebviewVisible = false;
        removeOverlay(NielsenFragment.FRAGMENT_TAG);
    }

    @Override
    public void toggleNielsenWebview(boolean visible) {
        nielsenWebviewVisible = visible;
        // When no Nielsen overlay is shown, the fragment is null, and only the flag is updated.
        NielsenFragment fragment = (NielsenFragment) getSupportFragmentManager().findFragmentByTag(NielsenFragment.FRAGMENT_TAG);
        // Only hiding is passed to the fragment; showing merely records the flag.
        if (!visible && fragment != null) {
            fragment.hideNielsenWebview();
        }
    }

    @Override
    public void showAd(FullScreenNativeAd ad) {
        AdvertisementFragment fragment = AdvertisementFragment.newInstance();
        fragment.setAd(ad);
        fragment.setiMainActivity(this);
        showOverlay(fragment, AdvertisementFragment.FRAGMENT_TAG);
        // While the ad is shown, the mini controller and cast button are hidden, and hideAd brings
        // both back.
        getPresenter().hideMiniControllerIfNeeded();
        if (isCastAvailable) {
            getPresenter().hideMediaRouteButton();
        }
    }

    @Override
    public void hideAd() {
        removeOverlay(AdvertisementFragment.FRAGMENT_TAG);
        getPresenter().showMiniControllerIfNeeded();
        if (isCastAvailable) {
            getPresenter().showMediaRouteButton();
        }
        // The next ad is counted from the moment this one is closed.
        getPresenter().startFullScreenNativeAdsTimer();
    }
    // endregion Overlays

    // region Errors
    @Override
    public void showError(NetworkErrorPageEvent.ErrorType errorType) {
        // At most one error page is shown: a second call while one is open is ignored, so the
        // first error type is kept.
        if (getSupportFragmentManager().findFragmentByTag(ApiErrorFragment.FRAGMENT_TAG) == null) {
            showOverlay(ApiErrorFragment.newInstance(errorType), ApiErrorFragment.FRAGMENT_TAG);
        }
    }

    /**
     * Called by the error page's refresh: the pages load their content again.
     */
    @Override
    public void hideNoInternet() {
        removeOverlay(ApiErrorFragment.FRAGMENT_TAG);
        // Home and show overview reload together with the overlay's removal, while the EPG page is
        // not reloaded here.
        pagerAdapter.reloadHomePage();
        reloadShowOverview();
    }

    @Override
    public void showCustomizableError(ErrorCode code) {
        // Same rule as showError: an error page already shown keeps its code.
        if (getSupportFragmentManager().findFragmentByTag(ErrorFragment.FRAGMENT_TAG) == null) {
            showOverlay(ErrorFragment.newInstance(code), ErrorFragment.FRAGMENT_TAG);
        }
    }

    @Override
    public void hideError() {
        removeOverlay(ErrorFragment.FRAGMENT_TAG);
    }

    @Override
    public void getContentItemFailed() {
        showCustomizableError(ErrorCode.DEEPLINK);
    }

    /**
     * Starts the app flow again from the splash screen.
     */
    public void reloadSplash() {
        // The splash is started before finishing, so the task always has an activity.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    public boolean hasInternet() {
        // When offline, the network error page is shown as a side effect, so callers only need to
        // stop on false.
        if (ConnectionManager.getInstance().getCurrentState() == NetworkState.NONETWORK) {
            showError(NetworkErrorPageEvent.ErrorType.NETWORK);
            return false;
        }
        return true;
    }

    @Override
    public void showNetworkStateChange(NetworkState stateChange) {
        // Changes arriving while the activity is stopped are not shown.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // InfoDialogMessage.valueOf needs a constant with the same name as each network state, or
        // it throws IllegalArgumentException.
        InfoDialogFragment.newInstance(InfoDialogMessage.valueOf(stateChange.name()))
                .show(getSupportFragmentManager(), InfoDialogFragment.class.getSimpleName());
    }
    // endregion Errors

    // region Content
    @Override
    public void startVideo(ContentItem item) {
        getPresenter().startVideo(item);
    }

    @Override
    public void startLivestream() {
        getPresenter().startLivestream();
    }

    @Override
    public void startGame(ContentItem item) {
        // Without a connection, the error page appears instead and nothing starts.
        if (hasInternet()) {
            // Started for a result, so onActivityResult can return to home when the game asks.
            startActivityForResult(createItemIntent(GameDetailActivity.class, GameDetailActivity.INTENT_ITEM, item), REQUEST_GAME);
        }
    }

    @Override
    public void startSocial(ContentItem item) {
        if (hasInternet()) {
            startActivity(createItemIntent(SocialDetailActivity.class, SocialDetailActivity.INTENT_ITEM, item));
        }
    }

    /**
     * The item goes into the "bundle" extra, where the detail activities read it.
     */
    private Intent createItemIntent(Class<? extends Activity> activityClass, String key, ContentItem item) {
        Bundle bundle = new Bundle();
        // Each caller passes the target activity's own key constant, so the item sits under that
        // key inside the bundle.
        bundle.putParcelable(key, item);
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    public void subscribeToLivestreamLogoImageUpdates() {
        getPresenter().updateLivestreamImageUrlRepeatedly();
    }

    @Override
    public void setLivestreamButtonLogoImageDefault() {
        livestreamButtonLogo.setImageResource(R.drawable.default_on_air_image);
    }

    @Override
    public void setLivestreamButtonLogoImageUrl(String logoImageUrl) {
        Glide.with(this)
                .load(new CustomImageSizeModelDisney(logoImageUrl, true))
                .listener(new RequestListener<CustomImageSizeModelDisney, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, CustomImageSizeModelDisney model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // After a failed load the placeholder returns, and returning true tells
                        // Glide the failure is handled, so Glide does not show an error drawable
                        // itself.
                        setLivestreamButtonLogoImageDefault();
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, CustomImageSizeModelDisney model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide put the image into the view as usual.
                        return false;
                    }
                })
                .into(livestreamButtonLogo);
    }

    @Override
    public void allowLivestream() {
        livestreamButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void restrictLivestream() {
        // INVISIBLE keeps the button's space, so the layout does not shift when the button is
        // toggled.
        livestreamButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Deep links: play/livestream, play/(core id), view/pick-show, view/pick-country,
     * view/settings and view/(show or item), with an optional filter for shows.
     */
    @Override
    public void processDeepLink() {
        DeepLinkHelper.DisneyChannelDeepLink deepLink = DisneyChannelApp.getInstance().getDeepLink();
        if (deepLink == null) {
            return;
        }
        // Handled once, although the home page calls this after every load of its items.
        DisneyChannelApp.getInstance().setDeepLink(null);
        String id = deepLink.getId();
        if (deepLink.getActionType() == DeepLinkHelper.DisneyChannelDeepLink.ActionType.PLAY) {
            if (DeepLinkHelper.LINK_PLAY_LIVESTREAM.equals(id)) {
                startLivestream();
            } else {
                getPresenter().getItemWithCoreId(id);
            }
        } else if (deepLink.getActionType() == DeepLinkHelper.DisneyChannelDeepLink.ActionType.VIEW) {
            if (DeepLinkHelper.LINK_SHOWS.equals(id)) {
                viewPager.setCurrentItem(PAGE_SHOWS);
            } else if (DeepLinkHelper.LINK_COUNTRY.equals(id)) {
                showCountry();
            } else if (DeepLinkHelper.LINK_SETTINGS.equals(id)) {
                showOverlay(SettingsFragment.Companion.newInstance(), SettingsFragment.FRAGMENT_TAG);
            } else if (!id.isEmpty()) {
                getPresenter().processViewDeeplink(id, deepLink.getFilter());
            }
        } else {
            // A link with neither action type shows the deep-link error.
            getContentItemFailed();
        }
    }

    /**
     * Keeps the link of the intent in the application until the home page has loaded.
     */
    private boolean readDeepLink(Intent intent) {
        // A link is stored only when the intent parses into one, so an intent without a link
        // leaves any waiting link in place.
        DeepLinkHelper.DisneyChannelDeepLink deepLink = DeepLinkHelper.createDeepLink(intent.getData());
        if (deepLink != null) {
            DisneyChannelApp.getInstance().setDeepLink(deepLink);
        }
        return deepLink != null;
    }
    // endregion Content

    // region Bottom bar and EPG dialog
    @Override
    public void showBottomContainer() {
        bottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomContainer() {
        // GONE frees the bar's space, unlike the INVISIBLE used for the livestream button.
        bottomContainer.setVisibility(View.GONE);
    }

    @Override
    public void showBottomBackground() {
        bottomBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomBackground() {
        bottomBackground.setVisibility(View.GONE);
    }

    @Override
    public void onEpgDialogShow() {
        // While the EPG dialog is open, its page cannot scroll and the bottom bar and background
        // are hidden; onEpgDialogHide restores all three.
        pagerAdapter.setScrollEnabled(EpgOverviewFragment.FRAGMENT_TAG, false);
        hideBottomContainer();
        hideBottomBackground();
    }

    @Override
    public void onEpgDialogHide() {
        pagerAdapter.setScrollEnabled(EpgOverviewFragment.FRAGMENT_TAG, true);
        showBottomContainer();
        showBottomBackground();
    }
    // endregion Bottom bar and EPG dialog

    // region Cast
    @Override
    public void setupCastButton(Cast cast) {
        cast.setupMediaRouteButton(this, mediaRouteButton);
        // Tinted white whatever the theme is.
        cast.setupMediaRouteButtonColor(this, mediaRouteButton, Color.WHITE);
    }

    @Override
    public void showCastIntroductoryOverlay() {
        new IntroductoryOverlay.Builder(this, mediaRouteButton)
                .setTitleText(getString(R.string.cast_introductory_overlay_title))
                .build()
                .show();
    }

    @Override
    public void showCastButtonWithAnimation(int startingDelay) {
        // The container fades rather than the button alone, so its themed background goes with it;
        // the delay is passed through unchanged.
        ViewUtils.fadeIn(mediaRouteButtonContainer, startingDelay);
    }

    @Override
    public void hideCastButtonWithAnimation(int startingDelay) {
        ViewUtils.fadeOut(mediaRouteButtonContainer, startingDelay);
    }

    @Override
    public boolean isCastButtonHidden() {
        // INVISIBLE and GONE both count as hidden.
        return mediaRouteButtonContainer.getVisibility() != View.VISIBLE;
    }

    @Override
    public View getMiniControllerView() {
        // Null without cast, since no mini controller was added.
        return isCastAvailable ? miniControllerContainer : null;
    }

    @Override
    public boolean isMiniControllerVisible() {
        // isCastAvailable is checked first, so without cast the container's visibility is never
        // consulted.
        return isCastAvailable && miniControllerContainer.getVisibility() == View.VISIBLE;
    }
    // endregion Cast

    // region Dialogs
    @Override
    public void showPushNotificationOptoutDialog(String message, String accept, String decline) {
        // Marked as shown before the dialog opens, so dismissing it in any way, even by back,
        // still counts.
        AppConf.getInstance().setPushNotificationOptoutShown(true);
        new AlertDialog.Builder(this, R.style.AppCompactAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton(accept, (dialog, which) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName()))))
                .setNegativeButton(decline, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showRatingDialog(RatingDialog.RatingDialogOptions options) {
        RatingDialog.create(this, options).show();
    }
    // endregion Dialogs

    @Override
    public Activity getAsActivity() {
        return this;
    }

    // region Resource usage
    @Override
    public void getTexts(HashMap<String, TextView> textViewHashMap, HashMap<String, Integer> keyHashMap) {
        getPresenter().getLocalizedStrings(textViewHashMap, keyHashMap);
    }

    @Override
    public void setTexts(HashMap<TextView, String> values) {
        // Each view receives its string as given, and a null value clears the text.
        for (TextView textView : values.keySet()) {
            textView.setText(values.get(textView));
        }
    }
    // endregion Resource usage
}

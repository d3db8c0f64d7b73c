/*
 * Shows the Nielsen information screen with localized texts and, when the opt-out link is tapped,
 * a WebView holding the SDK's opt-out page. onViewCreated requests the texts from the presenter,
 * which answers through setTexts; delivering the title also reports an open event. clickNielsenURL
 * sets up the WebView until a load has started, loading the opt-out URL at once or polling for it
 * every second on Timer threads. MyWebViewClient catches the page's close and opt-in/opt-out URLs,
 * and iMainActivity, when set by the host, shows or hides the panel.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.nielsen.NielsenManager;
import com.evtetec.dedisneychannel.presenter.NielsenPresenter;
import com.evtetec.dedisneychannel.view.ThemeManager;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.interfaces.IMainActivity;
import com.evtetec.dedisneychannel.view.interfaces.NielsenView;
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/*
 * Fragment controlling the Nielsen Web View.
 * */
public class NielsenFragment extends MvpFragment<NielsenView, NielsenPresenter> implements NielsenView {
    ImageView screenTitleBg;
    TextView screenTitle;
    LinearLayout nielsenTexts;
    TextView nielsenText;
    TextView nielsenUrl;
    WebView nielsenWebview;
    TextView copyrightLabel;

    public static final String FRAGMENT_TAG = "NielsenFragment";
    /**
     * Written by both the UI thread and Timer threads and read by loadUrl on the UI thread.
     */
    private String optOutUrl;
    private IMainActivity iMainActivity;
    /**
     * Becomes true only in loadUrl, not when polling starts, so the WebView is set up again on
     * every tap until a load begins.
     */
    private boolean webviewLoaded = false;

    /**
     * The SDK scheme URLs the opt-out page loads to switch measurement off (1) or on (0), passed
     * on to userOptOut.
     */
    private static final String NIELSEN_URL_OPT_OUT = "nielsenappsdk://1";
    private static final String NIELSEN_URL_OPT_IN = "nielsenappsdk://0";

    public static NielsenFragment newInstance() {
        NielsenFragment fragment = new NielsenFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setiMainActivity(IMainActivity iMainActivity) {
        this.iMainActivity = iMainActivity;
    }

    /**
     * The bundle is ignored; the result matches newInstance() with empty arguments.
     */
    public static NielsenFragment newInstance(Bundle bundle) {
        return newInstance();
    }

    @Override
    public NielsenPresenter createPresenter() {
        return new NielsenPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nielsen, container, false);
        ButterKnife.bind(this, view);

        // The theme is read once at view creation, so later theme changes do not recolor this
        // screen.
        setTheme(ThemeManager.getInstance().getCurrentTheme());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (((Activity) getContext()).isDestroyed()) {
            return;
        }

        setupTexts();
    }

    private void setTheme(Theme theme){
        AnimationsUtils.changeImageViewBackgroundColorSimple(screenTitleBg, theme.getBackgroundColor());
    }

    private void setupTexts() {
        final HashMap<String, TextView> resourceMap = new HashMap<>();

        resourceMap.put("about_nielsen", screenTitle);
        resourceMap.put("nielsen_legal_text", nielsenText);
        resourceMap.put("nielsen_legal_optout", nielsenUrl);
        resourceMap.put("all_rights_reserved", copyrightLabel);

        getTexts(resourceMap, ResourceUtils.provideDefaultStringResources(getContext().getApplicationContext(),
                getContext().getPackageName(), new ArrayList<>(resourceMap.keySet())));

        // OR-ing in the underline flag keeps the existing paint flags while marking the text as a
        // link.
        nielsenUrl.setPaintFlags(nielsenUrl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void getTexts(HashMap<String, TextView> resourceMap, HashMap<String, Integer> defaultResourceMap) {
        getPresenter().getLocalizedStrings(resourceMap, defaultResourceMap);
    }

    @Override
    public void setTexts(HashMap<TextView, String> textsMap) {
        for (TextView view : textsMap.keySet()) {
            String str = textsMap.get(view);
            view.setText(textsMap.get(view));

            // The title's localized text is what the presenter records as the open event, each
            // time setTexts delivers it.
            if (view.equals(screenTitle)) {
                getPresenter().trackOnNielsenOpen(str);
            }
        }
    }

    /**
     * Initiate web view containing the nielsen page.
     */
    public void clickNielsenURL() {
        nielsenWebview.setVisibility(View.VISIBLE);
        // Without an SDK instance nothing is loaded, but the WebView and the host panel are still
        // shown.
        if (NielsenManager.getInstance().provideAppSDK() != null) {
            if (!webviewLoaded) {
                // Get Opt Out URL from Nielsen SDK
                optOutUrl = NielsenManager.getInstance().provideAppSDK().userOptOutURLString();
                WebSettings webSettings = nielsenWebview.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                nielsenWebview.setWebViewClient(new MyWebViewClient());
                nielsenWebview.setWebChromeClient(new WebChromeClient());

                // A null or empty URL means the SDK is not ready yet, so polling starts instead of
                // a load.
                if (optOutUrl != null && !optOutUrl.equals("")) {
                    loadUrl();
                }
                else {
                    Timer timer = new Timer();
                    // TimerTask runs on the Timer's own background thread, which is why the task
                    // hands loadUrl to the UI thread.
                    timer.schedule(new NielsenOpOutUrlLoadTask(), 1000);
                }
            }
        }
        if (iMainActivity != null) {
            iMainActivity.toggleNielsenWebview(true);
        }
    }

    /**
     * load opt out page
     */
    private void loadUrl() {
        // Set before loading so that later taps skip the WebView setup and the polling.
        webviewLoaded = true;
        nielsenWebview.loadUrl(optOutUrl);
        getPresenter().trackOnNielsenOptOutClick(optOutUrl);
    }

    public void hideNielsenWebview() {
        nielsenWebview.setVisibility(View.GONE);
    }

    /**
     * Intercepts the close URL and the SDK's opt-in/opt-out URLs loaded by the
     * opt out page and hands the latter to the Nielsen SDK.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.d("shouldOverrideUrlLoading: " + url);

            // The close URL only asks the host to hide the panel and then falls through to return
            // false.
            if (url.equals("nielsen://close")) {
                if (iMainActivity != null)
                    iMainActivity.hideNielsen();
            } else {
                if (NIELSEN_URL_OPT_OUT.equals(url) || NIELSEN_URL_OPT_IN.equals(url)) {
                    NielsenManager.getInstance().provideAppSDK().userOptOut(url);
                    return true;
                } else if (url.indexOf("nielsen") == 0) {
                    NielsenManager.getInstance().provideAppSDK().userOptOut(url);
                    return true;
                }
            }

            // Returning false lets the WebView load every URL not handled above by itself.
            return false;
        }
    }

    /**
     * Timer used to wait until Nielsen is initiated and the optout url is available.
     */
    private class NielsenOpOutUrlLoadTask extends TimerTask {
        @Override
        public void run()
        {
            // Also assigns the field, so loadUrl on the UI thread uses the URL fetched here.
            String url = optOutUrl = NielsenManager.getInstance().provideAppSDK().userOptOutURLString();

            Activity activity = getActivity();
            // With a URL but no attached activity, nothing is loaded and polling stops.
            if (url != null && !url.equals("")) {
                if (activity != null) {
                    activity.runOnUiThread(() -> loadUrl());
                }
            }else {
                Timber.d("store not ready ... wait 1000");
                // Each retry creates a new Timer that waits another 1000 ms, so polling continues
                // until the SDK returns a non-empty URL.
                Timer timer = new Timer();
                timer.schedule(new NielsenOpOutUrlLoadTask(), 1000);
            }
        }
    }
}

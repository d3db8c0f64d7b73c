/*
 * Shows a full-screen error for one ErrorCode, which travels in the fragment arguments as an int
 * so it is rebuilt when the fragment is recreated. onCreateView decodes the code, shows the
 * refresh button only for INTERNET and reports the error's message to INFOnlineTracker.
 * onViewCreated then asks the presenter for localized title and error texts, passing bundled
 * string resources as fallbacks; the presenter answers through setTexts. For DEEPLINK a
 * five-second Handler timer calls closeError, and both closeError and onDestroy cancel that timer.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.INFOnlineTracker;
import com.evtetec.dedisneychannel.model.enums.ErrorCode;
import com.evtetec.dedisneychannel.presenter.ErrorPresenter;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.SplashActivity;
import com.evtetec.dedisneychannel.view.interfaces.IErrorFragment;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ErrorFragment extends MvpFragment<IErrorFragment, ErrorPresenter> implements IErrorFragment {

    private ErrorCode error;
    public static final String FRAGMENT_TAG = "ErrorFragment";
    private Runnable runnable;
    private Handler handler;

    ImageView screenTitleBg;
    TextView screenTitle;
    RelativeLayout refreshButtonContainer;
    TextView errorText;

    /**
     * Stores the code under the "ErrorCode" key that onCreateView reads back, so the two keys must
     * stay identical.
     */
    public static ErrorFragment newInstance(ErrorCode error) {
        ErrorFragment fragment = new ErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ErrorCode", ErrorCode.getInt(error));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ErrorPresenter createPresenter() {
        return new ErrorPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error, container, false);
        ButterKnife.bind(this, view);

        // getArguments() is null for a fragment not built by newInstance, so this line needs the
        // factory.
        error = ErrorCode.getErrorCode(getArguments().getInt("ErrorCode"));

        // There is no default branch, so any other code keeps the container's visibility from the
        // layout; only INTERNET can retry through onRefresh.
        switch (error) {
            case GENERAL:
                refreshButtonContainer.setVisibility(View.GONE);
                break;
            case INTERNET:
                refreshButtonContainer.setVisibility(View.VISIBLE);
                break;
            case DEEPLINK:
                refreshButtonContainer.setVisibility(View.GONE);
                break;
        }

        // This runs on every view creation, so recreating the view reports the same error again.
        INFOnlineTracker.trackError(getString(ErrorCode.getMessageId(error)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the host activity is already destroyed, no texts are requested and no auto-close
        // timer is started.
        if (((Activity) getContext()).isDestroyed()) {
            return;
        }

        setupTexts();

        // The message goes straight into errorText, apart from the title map, using the same key
        // to look up its default resource id.
        getPresenter().getLocalizedString(ErrorCode.getMessageKey(error), errorText,
                ResourceUtils.provideDefaultStringResource(getContext().getApplicationContext(),
                        getContext().getPackageName(), ErrorCode.getMessageKey(error)));

        // new Handler() binds to the main thread's looper here, so closeError later runs on the UI
        // thread after 5000 ms.
        if (error == ErrorCode.DEEPLINK) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    closeError();
                }
            };
            handler.postDelayed(runnable, 5000);
        }
    }

    @Override
    public void onDestroy() {
        // A pending auto-close must not fire once the fragment is gone
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Maps string keys to their target views; DEEPLINK needs a different title key than every
     * other code.
     */
    private void setupTexts() {
        final HashMap<String, TextView> resourceMap = new HashMap<>();

        switch (error) {
            case DEEPLINK:
                resourceMap.put("deeplink_not_found_title", screenTitle);
                break;

            default:
                resourceMap.put("error_dialog_title", screenTitle);
                break;
        }

        // The map's keys become the list of names whose default resource ids are looked up, so
        // each key must also exist as a string resource.
        getTexts(resourceMap, ResourceUtils.provideDefaultStringResources(getContext().getApplicationContext(),
                getContext().getPackageName(), new ArrayList<>(resourceMap.keySet())));
    }

    @Override
    public void getTexts(HashMap<String, TextView> resourceMap, HashMap<String, Integer> defaultResourceMap) {
        getPresenter().getLocalizedStrings(resourceMap, defaultResourceMap);
    }

    @Override
    public void setTexts(HashMap<TextView, String> textsMap) {
        // Only the views present in the map are changed; any other view keeps its current text.
        for (TextView view : textsMap.keySet()) {
            view.setText(textsMap.get(view));
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from the splash screen and finishes this activity, so Back cannot return to the
        // error.
        Intent intent = new Intent(DisneyChannelApp.getContext(), SplashActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Cancelling and nulling the timer first means a manual close and the timed close cannot both
     * run, and onDestroy then finds nothing to remove.
     */
    public void closeError() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
            handler = null;
        }

        // The host type decides the exit: a splash host restarts itself, MainActivity hides the
        // error for DEEPLINK or reloads the splash for any other code, and any other host is
        // finished.
        if (getActivity() instanceof SplashActivity) {
            Intent intent = new Intent(DisneyChannelApp.getContext(), SplashActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        } else if (getActivity() instanceof MainActivity) {
            switch (error) {
                case DEEPLINK:
                    ((MainActivity) getActivity()).hideError();
                    break;
                default:
                    ((MainActivity) getActivity()).reloadSplash();
                    break;
            }
        } else {
            getActivity().finish();
        }
    }

}

/*
 * Shows an error screen with a themed title, a localized message, three looping arrow animations
 * and a refresh button. newInstance stores the error type's name in the arguments, and
 * onViewCreated turns it back into errorType. onCreateView binds the views, applies the current
 * theme and starts the arrows. onViewCreated then subscribes to theme changes and asks the
 * presenter for localized strings, which return through setTexts. When the title gets its text,
 * setTexts reports the error to tracking, and a refresh tap sends the user back depending on the
 * host activity.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.omniture.ButtonName;
import com.evtetec.dedisneychannel.analytics.omniture.event.NetworkErrorPageEvent;
import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory;
import com.evtetec.dedisneychannel.presenter.ApiErrorPresenter;
import com.evtetec.dedisneychannel.view.MainActivity;
import com.evtetec.dedisneychannel.view.SplashActivity;
import com.evtetec.dedisneychannel.view.ThemeManager;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.interfaces.IApiErrorFragment;
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class ApiErrorFragment extends MvpFragment<IApiErrorFragment, ApiErrorPresenter> implements IApiErrorFragment {

    public static final String FRAGMENT_TAG = "ApiErrorFragment";

    /**
     * Argument key under which newInstance stores the enum constant's name; onViewCreated reads it
     * back.
     */
    public static final String ERROR_TYPE = "error_type";

    /**
     * This and the following views are filled by the view binding when onCreateView binds, and set
     * to null again on unbind.
     */
    ImageView screenTitleBg;

    TextView screenTitle;

    ImageButton refreshButton;

    ImageView screentTitleSecondFlashes;

    ImageView screentTitleFlashes;

    ImageView arrow1;

    ImageView arrow2;

    ImageView arrow3;

    TextView message;

    /**
     * Created once per fragment instance and reused when the view is recreated, because
     * onDestroyView only clears it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Stays null when there are no arguments or the stored name matches neither NETWORK nor PARSE,
     * and it is passed to tracking as it is.
     */
    private NetworkErrorPageEvent.ErrorType errorType;

    public static ApiErrorFragment newInstance(NetworkErrorPageEvent.ErrorType errorType) {
        ApiErrorFragment fragment = new ApiErrorFragment();
        Bundle bundle = new Bundle();
        // errorType must not be null, since name() is called on it.
        bundle.putString(ERROR_TYPE, errorType.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apierror, container, false);
        // Must run before the view fields below are used; until then they are null.
        ButterKnife.bind(this, v);
        screentTitleSecondFlashes.setVisibility(View.VISIBLE);
        screentTitleFlashes.setVisibility(View.VISIBLE);
        // Applies the theme once here; later changes arrive through the subscription made in
        // onViewCreated.
        setTheme(ThemeManager.getInstance().getCurrentTheme());
        animateArrows();
        return v;
    }

    @Override
    public ApiErrorPresenter createPresenter() {
        return new ApiErrorPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        Bundle args = this.getArguments();
        if (args != null) {
            String type = args.getString(ERROR_TYPE);
            if (type != null) {
                // Only NETWORK and PARSE are recognised; any other name leaves errorType
                // unchanged.
                if (type.equals(NetworkErrorPageEvent.ErrorType.NETWORK.name())) {
                    errorType = NetworkErrorPageEvent.ErrorType.NETWORK;
                } else if (type.equals(NetworkErrorPageEvent.ErrorType.PARSE.name())) {
                    errorType = NetworkErrorPageEvent.ErrorType.PARSE;
                }
            }
        }

        // Added to compositeDisposable so that onDestroyView ends the subscription before the
        // views are released.
        Disposable themeSubscriber = ThemeManager.getInstance().getThemeChanges()
                .subscribe(theme -> setTheme(theme));

        compositeDisposable.add(themeSubscriber);
        // Needs the fragment attached, because setupTexts calls getContext().
        setupTexts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (compositeDisposable != null) {
            // clear() disposes the current subscriptions but keeps the container usable, so a
            // recreated view can subscribe again.
            compositeDisposable.clear();
        }
    }

    private void setTheme(Theme theme) {
        // The title background and the refresh button both take the theme's background colour.
        AnimationsUtils.changeImageViewBackgroundColor(screenTitleBg, theme.getBackgroundColor());
        AnimationsUtils.changeImageViewBackgroundColor(refreshButton, theme.getBackgroundColor());
    }

    private void setupTexts() {
        // Maps each string key to the view that shows it, for example "error_dialog_title" to
        // screenTitle; the same keys are used to build the default resources.
        HashMap<String, TextView> strings = new HashMap<>();
        strings.put("error_dialog_title", screenTitle);
        strings.put("error_dialog_no_connection", message);

        HashMap<String, Integer> defaultTexts = ResourceUtils.provideDefaultStringResources(
                getContext().getApplicationContext(), getContext().getPackageName(), new ArrayList<>(strings.keySet()));

        getTexts(strings, defaultTexts);
    }

    @Override
    public void getTexts(HashMap<String, TextView> strings, HashMap<String, Integer> defaultTexts) {
        // The presenter resolves the strings and hands the result back through setTexts.
        getPresenter().getLocalizedStrings(strings, defaultTexts);
    }

    @Override
    public void setTexts(HashMap<TextView, String> textmap) {
        for (TextView view : textmap.keySet()) {
            String content = textmap.get(view);
            view.setText(content);
            // Tracking fires once for each setTexts call in which the title receives non-null
            // text, and it passes errorType even when that is null.
            if (view.equals(screenTitle) && content != null) {
                getPresenter().trackOnErrorOpen(content, errorType);
            }
        }
    }

    /**
     * Called through the binding's debounced click listener. The reload button is recorded before
     * any navigation happens.
     */
    protected void onRefreshButtonPressed() {
        ProviderFactory.INSTANCE.getProviderOf(ProviderFactory.ProviderType.BUTTON).setValue(ButtonName.ERROR_RELOAD.getValue());
        // From SplashActivity a new SplashActivity is started and the current one finished, which
        // restarts startup. MainActivity only hides its no-internet view, and any other host is
        // finished.
        if (getActivity() instanceof SplashActivity) {
            Intent intent = new Intent(DisneyChannelApp.getContext(), SplashActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideNoInternet();
        } else {
            getActivity().finish();
        }
    }

    private void animateArrows() {
        ArrayList<Animator> animations = new ArrayList<>();
        // Each arrow moves up 50 px; sideways, arrow1 moves 20 px left and arrow2 and arrow3 move
        // 10 px and 30 px right.
        animations.addAll(animateArrow(arrow1, -20, -50));
        animations.addAll(animateArrow(arrow2, 10, -50));
        animations.addAll(animateArrow(arrow3, 30, -50));

        AnimatorSet animatorSet = new AnimatorSet();
        // All six animators start together with the same duration, so the arrows move in step.
        animatorSet.playTogether(animations);
        animatorSet.start();
    }

    private ArrayList<Animator> animateArrow(ImageView arrow, int translateX, int translateY) {
        ArrayList<Animator> animations = new ArrayList<>();
        // With a single value, each animator runs from the current translation to the target.
        // REVERSE with INFINITE repeats moves it there and back forever, for example 0 to -50 over
        // 500 ms and then -50 back to 0.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(arrow, "translationY", translateY);
        animatorY.setDuration(500);
        animatorY.setRepeatMode(android.animation.ValueAnimator.REVERSE);
        animatorY.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        animatorY.setInterpolator(AnimationsUtils.INTERPOLATOR);
        animations.add(animatorY);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(arrow, "translationX", translateX);
        animatorX.setDuration(500);
        animatorX.setRepeatMode(android.animation.ValueAnimator.REVERSE);
        animatorX.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        animatorX.setInterpolator(AnimationsUtils.INTERPOLATOR);
        animations.add(animatorX);
        return animations;
    }

}

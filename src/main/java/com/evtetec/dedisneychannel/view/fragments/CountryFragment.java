/*
 * Lets the user choose between a German and a Spanish locale. When the view is built, the button
 * for the current locale is marked with its flag and a check icon. The screen's texts come from
 * the presenter, which returns them through setTexts, and the screen opening is tracked. A country
 * tap passes the language code and the button's label to the presenter. When the confirm button of
 * the dialog in showDialog is pressed and the presenter's switchLocale returns true, the activity
 * is finished and SplashActivity is started.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.presenter.CountryPresenter;
import com.evtetec.dedisneychannel.view.SplashActivity;
import com.evtetec.dedisneychannel.view.ThemeManager;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.interfaces.CountryView;
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;
import com.evtetec.dedisneychannel.view.utils.ScreenUtils;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class CountryFragment extends MvpFragment<CountryView, CountryPresenter> implements CountryView {

    public static final String FRAGMENT_TAG = "CountryFragment";

    ImageView screenTitleBg;

    TextView screenTitle;

    Button buttonDe;

    Button buttonEs;

    TextView choseCountryTitle;

    TextView copyrightLabel;

    public static CountryFragment newInstance() {
        CountryFragment fragment = new CountryFragment();
        Bundle bundle = new Bundle();
        // Arguments are an empty bundle; nothing here reads them.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * args is ignored; the result is the same as newInstance().
     */
    public static CountryFragment newInstance(Bundle args) {
        return newInstance();
    }

    @Override
    public CountryPresenter createPresenter() {
        // The presenter is built with OmnitureBackend.INSTANCE as its analytics backend.
        return new CountryPresenter(OmnitureBackend.INSTANCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_country, container, false);
        ButterKnife.bind(this, v);
        setTheme(ThemeManager.getInstance().getCurrentTheme());
        // Runs after binding because it reads buttonEs and buttonDe.
        setupCountrySelection();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the context is an Activity. If it is already destroyed, texts and open tracking
        // are both skipped.
        if (((Activity)getContext()).isDestroyed()) {
            return;
        }

        setupTexts();

        getPresenter().trackOnCountryOpen();
    }

    @Override
    public void showDialog(String title, String message, String okButton, String dismissButton) {
        // Both buttons hide the status bar before doing anything else.
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, (dialog, which) -> {
                    ScreenUtils.hideStatusBar(getActivity());
                    // The splash screen is loaded only when switchLocale returns true.
                    if (getPresenter().switchLocale()) {
                        dialog.dismiss();
                        loadSplash();
                    }
                })
                .setNegativeButton(dismissButton, (dialog, which) -> {
                    ScreenUtils.hideStatusBar(getActivity());
                    dialog.cancel();
                })
                .show();
    }

    private void setTheme(Theme theme) {
        AnimationsUtils.changeImageViewBackgroundColorSimple(screenTitleBg, theme.getBackgroundColor());
    }

    private void setupTexts() {
        // Keys name the strings, for example "de_country_name" for buttonDe's label; the same keys
        // build the default resources.
        HashMap<String, TextView> strings = new HashMap<>();
        strings.put("chose_country_title", screenTitle);
        strings.put("chose_country_text", choseCountryTitle);
        strings.put("all_rights_reserved", copyrightLabel);
        strings.put("de_country_name", buttonDe);
        strings.put("es_country_name", buttonEs);

        HashMap<String, Integer> defaultTexts = ResourceUtils.provideDefaultStringResources(
                getContext().getApplicationContext(), getContext().getPackageName(), new ArrayList<>(strings.keySet()));

        getTexts(strings, defaultTexts);
    }

    @Override
    public void getTexts(HashMap<String, TextView> strings, HashMap<String, Integer> defaultTexts) {
        getPresenter().getLocalizedStrings(strings, defaultTexts);
    }

    @Override
    public void setTexts(HashMap<TextView, String> textmap) {
        // Sets each view's text, including a null value if the presenter supplies one.
        for (TextView view : textmap.keySet()) {
            String content = textmap.get(view);
            view.setText(content);
        }
    }
    private void setupCountrySelection() {
        // The default branch leaves button null, so a locale other than "es" or "de" marks no
        // button.
        int drawableResourceId = 0;
        Button button = null;
        switch (LocaleHelper.getLocale()) {
            case "es":
                drawableResourceId = R.drawable.flag_es;
                button = buttonEs;
                break;
            case "de":
                drawableResourceId = R.drawable.flag_de;
                button = buttonDe;
                break;
            default:
                break;
        }
        if (button != null) {
            // Left, top, right and bottom drawables, where 0 means none. For "de", buttonDe gets
            // flag_de on the left and icon_check on the right.
            button.setCompoundDrawablesWithIntrinsicBounds(drawableResourceId, 0, R.drawable.icon_check, 0);
            // getDimension returns pixels as a float, and the int cast truncates it. Only the left
            // and right padding are set; top and bottom become 0.
            button.setPadding(
                    (int) getActivity().getResources().getDimension(R.dimen.country_padding_button),
                    0,
                    (int) getActivity().getResources().getDimension(R.dimen.country_padding_button),
                    0);
        }
    }

    private void loadSplash() {
        // Finishes the host first when attached, then starts SplashActivity through the fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
        startActivity(new Intent(DisneyChannelApp.getContext(), SplashActivity.class));
    }

    @Override
    public void onGermanClick() {
        // Passes the language code together with the button's current label, which setTexts may
        // have localized.
        getPresenter().setLanguage("de", buttonDe.getText().toString());
    }

    @Override
    public void onSpanishClick() {
        getPresenter().setLanguage("es", buttonEs.getText().toString());
    }

}

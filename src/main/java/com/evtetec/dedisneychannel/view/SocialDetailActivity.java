/*
 * Shows a single photo item full screen as the view half of a Mosby MVP pair. onCreate reads a
 * ContentItem from the intent, binds its title and image, forwards taps to SocialDetailPresenter
 * and subscribes to the shared EmpathyEngine results. The presenter drives the view back through
 * showControls, hideControls, showRatingDialog and setTexts, so this class keeps no visibility or
 * dialog state of its own. The one subscription lives in compositeDisposable from onCreate until
 * onDestroy.
 */
package com.evtetec.dedisneychannel.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.omniture.ButtonName;
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend;
import com.evtetec.dedisneychannel.analytics.omniture.legacy.OmnitureUtils;
import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory;
import com.evtetec.dedisneychannel.model.EmpathyEngine;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.image.CustomImageSizeModelDisney;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.presenter.SocialDetailPresenter;
import com.evtetec.dedisneychannel.view.interfaces.ISocialDetailActivity;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;
import com.evtetec.dedisneychannel.view.utils.ScreenUtils;
import com.evtetec.dedisneychannel.view.utils.ViewUtils;
import com.evtetec.dedisneychannel.view.widgets.RatingDialog;
import com.hannesdorfmann.mosby.mvp.MvpActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * @see ISocialDetailActivity
 * Shows one photo item full screen; a tap toggles the title and close controls.
 */
public class SocialDetailActivity extends MvpActivity<ISocialDetailActivity, SocialDetailPresenter> implements ISocialDetailActivity {

    /*Intent construction tag; the item is put into the "bundle" extra under this key*/
    public static final String INTENT_ITEM = "IntentItem";

    /**
     * Holds the empathy result subscription so onDestroy can drop it along with the activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ContentItem item;

    private View controls;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy needs the wrapped context to apply its fonts, and the wrapping must happen
        // here, before onCreate inflates any layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_detail);

        // A missing "bundle" extra and a bundle without the item both leave item null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        item = bundle != null ? bundle.getParcelable(INTENT_ITEM) : null;
        if (item == null) {
            // finish alone does not end onCreate, so the return is what keeps the rest of the
            // method from using a null item.
            finish();
            return;
        }

        controls = findViewById(R.id.socialDetailControls);
        ((TextView) findViewById(R.id.socialDetailTitle)).setText(item.getTitle());
        // fitCenter scales the loaded image to fit inside the ImageView while keeping its aspect
        // ratio.
        Glide.with(this)
                .load(new CustomImageSizeModelDisney(item.getContentImageUrl(), true))
                .fitCenter()
                .into((ImageView) findViewById(R.id.socialDetailImage));

        // Any tap on the root is only reported as user activity; the presenter decides what
        // happens to the controls.
        findViewById(R.id.socialDetailRoot).setOnClickListener(v -> getPresenter().onUserEventOccured());
        findViewById(R.id.socialDetailCloseButton).setOnClickListener(v -> onClosePressed());

        // Subscribing in onCreate puts the subscription in place before the first onResume resumes
        // the engine.
        bindEmpathyEngine();
        // The controls start visible and hide after the inactivity timeout.
        getPresenter().onUserEventOccured();
        // Sits after the null check, so an open is tracked only for a real item.
        getPresenter().trackOnPhotoPageOpen(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The engine is a shared singleton, resumed and paused in step with this activity's
        // foreground time.
        EmpathyEngine.getInstance().onResume();
        // Runs on every resume, not just once, so the status bar is hidden again when the user
        // comes back to this screen.
        ScreenUtils.hideStatusBar(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EmpathyEngine.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing ends the subscription to the singleton's subject, so later results no longer
        // reach this destroyed activity.
        compositeDisposable.clear();
    }

    @Override
    public SocialDetailPresenter createPresenter() {
        return new SocialDetailPresenter(OmnitureBackend.INSTANCE);
    }

    private void onClosePressed() {
        // The button name is stored before finish so it is already set when the screen closes.
        ProviderFactory.INSTANCE.getProviderOf(ProviderFactory.ProviderType.BUTTON)
                .setValue(ButtonName.SOCIAL_DETAIL_CLOSE.getValue());
        finish();
    }

    /**
     * A first positive empathy result asks for a rating, once per installation.
     */
    private void bindEmpathyEngine() {
        compositeDisposable.add(EmpathyEngine.getInstance().getEmpathyEngineResultSubject().subscribe(result -> {
            // Result types other than POSITIVE and NEGATIVE fall through the switch and are
            // ignored.
            switch (result.getResultType()) {
                case POSITIVE:
                    // The flag is kept in AppConf, so a second positive result finds it true and
                    // does nothing: no tracking and no rating request.
                    if (!AppConf.getInstance().isEmpathyEnginePositiveFired()) {
                        OmnitureUtils.getInstance().trackAction(OmnitureUtils.getInstance().getTrackActionEmpathyExperience(true));
                        AppConf.getInstance().setEmpathyEnginePositiveFired(true);
                        // Even a first positive result skips the rating when a rating was
                        // triggered before.
                        if (!AppConf.getInstance().isAppRatingTriggered()) {
                            initializeRating();
                        }
                    }
                    break;
                case NEGATIVE:
                    if (!AppConf.getInstance().isEmpathyEngineNegativeFired()) {
                        OmnitureUtils.getInstance().trackAction(OmnitureUtils.getInstance().getTrackActionEmpathyExperience(false));
                        AppConf.getInstance().setEmpathyEngineNegativeFired(true);
                    }
                    break;
            }
        }));
    }

    private void initializeRating() {
        // The presenter gets these four keys together with their default strings from app
        // resources, in the same order.
        ArrayList<String> keys = new ArrayList<>();
        keys.add("review_request_title");
        keys.add("review_request_cto");
        keys.add("review_request_ok");
        keys.add("review_request_cancel");
        getPresenter().initializeRating(keys, ResourceUtils.provideDefaultStringResources(getApplicationContext(), getPackageName(), keys));
    }

    @Override
    public void showControls() {
        ViewUtils.fadeIn(controls, ViewUtils.getIntegerResValue(R.integer.animation_duration_short));
    }

    @Override
    public void hideControls() {
        ViewUtils.fadeOut(controls, ViewUtils.getIntegerResValue(R.integer.animation_duration_short));
    }

    @Override
    public void showRatingDialog(RatingDialog.RatingDialogOptions options) {
        RatingDialog.create(this, options).show();
    }

    @Override
    public void getTexts(HashMap<String, TextView> textViewHashMap, HashMap<String, Integer> keyHashMap) {
        // Only forwards both maps; the lookup of localized strings is left to the presenter.
        getPresenter().getLocalizedStrings(textViewHashMap, keyHashMap);
    }

    @Override
    public void setTexts(HashMap<TextView, String> values) {
        // Each TextView gets the string mapped to it; an empty map changes no text.
        for (TextView textView : values.keySet()) {
            textView.setText(values.get(textView));
        }
    }
}

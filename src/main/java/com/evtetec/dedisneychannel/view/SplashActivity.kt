/*
 * Runs the splash screen. With a stored locale it cycles splash images while the presenter
 * downloads initial data; without one it shows a country fragment instead. Load callbacks and
 * lifecycle methods share flags: isAppRunning is true between onResume and onPause, isLoadFinished
 * ends the image loop, and isLoadSuccessful lets onResume start the main activity when loading
 * succeeded while paused. A failure that arrives while paused is held in pendingError until the
 * next onResume. The animation subscription is disposed in onDestroy.
 */
package com.evtetec.dedisneychannel.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.TextView
import com.evtetec.dedisneychannel.DisneyChannelApp
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.analytics.omniture.event.NetworkErrorPageEvent.ErrorType
import com.evtetec.dedisneychannel.model.ContentManager
import com.evtetec.dedisneychannel.model.utils.LocaleHelper
import com.evtetec.dedisneychannel.presenter.SplashPresenter
import com.evtetec.dedisneychannel.view.deeplink.DeepLinkHelper
import com.evtetec.dedisneychannel.view.fragments.ApiErrorFragment
import com.evtetec.dedisneychannel.view.fragments.CountryFragment
import com.evtetec.dedisneychannel.view.interfaces.SplashView
import com.evtetec.dedisneychannel.view.utils.ScreenUtils
import com.evtetec.dedisneychannel.view.utils.delayEach
import com.evtetec.dedisneychannel.view.utils.visible
import com.hannesdorfmann.mosby.mvp.MvpActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_splash.*
import java.util.HashMap
import java.util.concurrent.TimeUnit
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class SplashActivity : MvpActivity<SplashView, SplashPresenter>(), SplashView {

    companion object {
        /**
         * Delay in milliseconds given to delayEach for each splash image.
         */
        private const val IMAGE_PRESENTATION_TIME = 750L
    }

    // region Fields
    internal var isAppRunning = false
    /**
     * Set on success and on failure alike; repeatUntil checks it only when a pass over the images
     * completes, so the current cycle still finishes.
     */
    internal var isLoadFinished = false
    private var isLoadSuccessful = false
    private var pendingError: ErrorType? = null
    private var animationDisposable: Disposable? = null
    // endregion Fields

    /**
     * Splash background images.
     * Needs to be lazy initialized, when Activity Context is available.
     */
    internal val backgroundImages: List<BitmapDrawable> by lazy {
        val options = BitmapFactory.Options()
        // Decodes the bitmaps at their stored pixel size instead of scaling them to the screen
        // density.
        options.inScaled = false
        listOf(
                createSplashImage(options, R.drawable.splash_1),
                createSplashImage(options, R.drawable.splash_2),
                createSplashImage(options, R.drawable.splash_3),
                createSplashImage(options, R.drawable.splash_4),
                createSplashImage(options, R.drawable.splash_5),
                createSplashImage(options, R.drawable.splash_6),
                createSplashImage(options, R.drawable.splash_7),
                createSplashImage(options, R.drawable.splash_8)
        )
    }

    /**
     * Initialize splash animation observable. Needs to be lazy since the observable uses backgroundImages, that
     * require Activity Context to be instantiated.
     */
    private val splashAnimation: Observable<BitmapDrawable> by lazy {
        // The filter drops images emitted while paused, so the view is not updated in the
        // background, while the timing keeps running.
        Observable.fromIterable(backgroundImages)
                .delayEach(IMAGE_PRESENTATION_TIME, TimeUnit.MILLISECONDS)
                .filter { this.isAppRunning }
                .repeatUntil { isLoadFinished }
    }

    /**
     * Any locale value other than "none" counts as set.
     */
    private fun isLocaleSet() = LocaleHelper.getLocale() != "none"

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // A deep link waits in the application until the home page has loaded, also when the
        // country choice starts the splash again without it.
        DeepLinkHelper.createDeepLink(intent.data)?.let { DisneyChannelApp.getInstance().setDeepLink(it) }

        if (isLocaleSet()) {
            startAnimation()
            presenter.downloadInitialData()
        } else {
            // On this path neither the animation nor the download starts here, so
            // animationDisposable stays null.
            backgroundHolder.visible()
            showCountryFragment()
            ScreenUtils.hideStatusBar(this)
        }
        // Tracking runs on both paths.
        presenter.trackOnSplashOpen()
    }

    override fun onResume() {
        super.onResume()
        ScreenUtils.hideStatusBar(this)
        isAppRunning = true
        presenter.updateTracking(isAppRunning, this)
        // Covers a load that succeeded while paused, when dataLoadSuccess skipped starting the
        // main activity.
        if (isLoadFinished && isLoadSuccessful) {
            startMainActivity()
        }
        pendingError?.let {
            // Cleared before showing so a later onResume does not add the error fragment a second
            // time.
            pendingError = null
            showError(it)
        }
    }

    override fun onPause() {
        // Cleared here so callbacks arriving while paused are deferred instead of acting on a
        // hidden screen.
        isAppRunning = false
        presenter.updateTracking(isAppRunning, this)
        super.onPause()
    }

    override fun onDestroy() {
        // Stops the image loop if it is still repeating; null when startAnimation never ran.
        animationDisposable?.dispose()
        super.onDestroy()
    }

    // Data Callbacks
    override fun dataLoadSuccess() {
        isLoadFinished = true
        // Only success sets this, so after a failure onResume never starts the main activity.
        isLoadSuccessful = true

        if (isAppRunning) {
            startMainActivity()
        }
    }

    override fun dataLoadFail(errorType: ErrorType) {
        // isLoadSuccessful stays false here.
        isLoadFinished = true

        // A failure while paused is kept and shown by onResume.
        if (isAppRunning) {
            showError(errorType)
        } else {
            pendingError = errorType
        }
    }

    // Error Handling
    override fun showError(errorType: ErrorType) {
        val errorFragment = ApiErrorFragment.newInstance(errorType)
        // The fragment is added, not replaced, with tag "ApiErrorFragment"; each call adds another
        // one over the container.
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.history_fragment_in, R.anim.history_fragment_out)
                .add(R.id.container, errorFragment, "ApiErrorFragment").commit()

        ScreenUtils.hideStatusBar(this)
    }

    // Data initialization
    private fun createSplashImage(options: BitmapFactory.Options, drawableId: Int): BitmapDrawable {
        return BitmapDrawable(resources, decodeResource(drawableId, options))
    }

    private fun decodeResource(drawableId: Int, options: BitmapFactory.Options): Bitmap {
        return BitmapFactory.decodeResource(resources, drawableId, options)
    }

    // Starting and controlling application states
    private fun startAnimation() {
        // observeOn moves image delivery to the main thread, since the image view may only be
        // changed there.
        animationDisposable = splashAnimation
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { imageResource ->
                    splashBackground.setImageDrawable(imageResource)
                }
    }

    // Moving to new Activity
    private fun startMainActivity() {
        // The link also goes on to the main screen, which opens it at once when already running.
        val intent = Intent(this, MainActivity::class.java).setData(this.intent.data)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so back from the main screen does not
        // return here.
        finish()
    }

    // Country Fragment
    private fun showCountryFragment() {
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.history_fragment_in, R.anim.history_fragment_out)
                .add(R.id.container, CountryFragment.newInstance(), "CountryFragment")
                .commit()
    }

    // Presenter
    override fun createPresenter() =
            SplashPresenter(ContentManager.getInstance())

    // region Resource usage
    override fun getTexts(mappedTextViews: HashMap<String, TextView>, defaultStrings: HashMap<String, Int>) {
        // Unlike the blackout screen, this passes the map itself rather than a new one.
        presenter.getLocalizedStrings(mappedTextViews, defaultStrings)
    }

    override fun setTexts(textViews: HashMap<TextView, String>) {
        textViews.keys.forEach {
            it.text = textViews[it]
        }
    }
    // endregion Resource usage

    // Calligraphy font wrapping
    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}

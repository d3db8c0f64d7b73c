/*
 * Shows a full-screen blackout error with two text lines and a close button that finishes the
 * activity. onCreate sets the window up before the layout is set, then fills the texts. setupTexts
 * maps string resource names to their text views, loads default string resources for those names
 * and passes both to the presenter through getTexts. setTexts is the callback side: it writes each
 * given string into its text view.
 */
package com.evtetec.dedisneychannel.view

import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.view.interfaces.IResourceUsingView
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils
import com.evtetec.dedisneychannel.view.utils.ResourceUtils
import com.hannesdorfmann.mosby.mvp.MvpActivity
import kotlinx.android.synthetic.main.activity_fsk_blackout_error.*
import java.util.HashMap

/**
 * Almost blank activity, showing the user a livestream blackout error screen.
 */
class FskBlackoutErrorActivity : MvpActivity<FskBlackoutErrorActivity, FskBlackoutErrorPresenter>(),
        IResourceUsingView {

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_fsk_blackout_error)

        setupTexts()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        // Context.getColor exists only from API 23 (M); older devices fall back to the deprecated
        // Resources.getColor.
        val color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getColor(R.color.darkBlue)
        } else {
            @Suppress("DEPRECATION")
            resources.getColor(R.color.darkBlue)
        }

        AnimationsUtils.changeImageViewBackgroundColor(closeButton, color)
        closeButton.setOnClickListener { this.finish() }
    }

    // region resources
    private fun setupTexts() {
        // The keys double as resource names, so they must match string resource names exactly.
        val mappedTextViews = hashMapOf(
                Pair("livestream_blackout_line1", blackoutLine1),
                Pair("livestream_blackout_line2", blackoutLine2))

        val defaultStrings = ResourceUtils
                .provideDefaultStringResources(this, packageName, mappedTextViews.keys.toList())

        getTexts(mappedTextViews, defaultStrings)
    }

    override fun getTexts(mappedTextViews: HashMap<String, TextView>, defaultStrings: HashMap<String, Int>) {
        // The presenter gets a new HashMap with the same entries, not the activity's own map.
        presenter.getLocalizedStrings(HashMap(mappedTextViews), defaultStrings)
    }

    override fun setTexts(textViews: HashMap<TextView, String>) {
        textViews.keys.forEach {
            it.text = textViews[it]
        }
    }
    // endregion resources

    override fun createPresenter() = FskBlackoutErrorPresenter()
}

/*
 * Shows the localized legal text for the INFOnline tracker and a switch that turns that tracking
 * on or off. onViewCreated marks the screen, tints the title background, starts an Rx load of four
 * localized strings, and then restores and wires the switch. The localized title is kept in
 * pageNameTitle and labels each analytics event. The on/off choice lives in private shared
 * preferences under INFONLINE_STATE_PREF_KEY. The single subscription is disposed when the view is
 * destroyed.
 */
package com.evtetec.dedisneychannel.view.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.analytics.INFOnlineTracker
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.InfonlineOptInActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.InfonlineOptOutActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.InfonlinePageEvent
import com.evtetec.dedisneychannel.model.TextManager
import com.evtetec.dedisneychannel.view.ThemeManager
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils
import com.evtetec.dedisneychannel.view.utils.ResourceUtils
import com.evtetec.dedisneychannel.view.utils.ScreenManager
import com.evtetec.dedisneychannel.view.utils.visible
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_infonline.*
import timber.log.Timber

class InfonlineFragment : Fragment() {
    private var disposable: Disposable? = null
    private var pageNameTitle: String? = null

    /**
     * Reads synthetic views, so its first access must come after the view is created; the lazy
     * then keeps those TextView references.
     */
    private val mappedTextViews: HashMap<String, TextView> by lazy {
        hashMapOf(
                "infonline_legal_text_title" to screenTitle,
                "infonline_legal_text" to infonlineText,
                "infonline_legal_optout" to optOutText,
                "all_rights_reserved" to copyrightLabel
        )
    }

    private val defaultStrings: HashMap<String, Int> by lazy {
        ResourceUtils.provideDefaultStringResources(context, context?.packageName, mappedTextViews.keys.toList())
    }

    /**
     * Null when the fragment has no context; isInfonlineOn then reads as true, as it does when the
     * key was never stored.
     */
    private val prefs: SharedPreferences? by lazy {
        context?.getSharedPreferences("myPrefs", Context.MODE_PRIVATE)
    }

    // default state of infonline is ON
    private val isInfonlineOn: Boolean
        get() = prefs?.getBoolean(INFONLINE_STATE_PREF_KEY, true) ?: true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_infonline, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ScreenManager.getInstance().setScreen(javaClass.simpleName, false)
        AnimationsUtils.changeImageViewBackgroundColorSimple(screenTitleBg, ThemeManager.getInstance().currentTheme.backgroundColor)
        loadLocalizations()
        setupOptOutSwitch()
    }

    override fun onDestroyView() {
        // Disposed with the view, so a result arriving later cannot touch the synthetic views.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private fun loadLocalizations() {
        // Strings are fetched on the io scheduler and applied on the main thread. Each emission
        // shows the legal text, sets all four views, stores the title text for tracking and sends
        // one page event. Errors are only logged.
        disposable = TextManager.getInstance()
                .getTexts(mappedTextViews.keys.toList(), defaultStrings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { infonlineText.visible() }
                .subscribe({ languages ->
                    mappedTextViews.entries.forEach {
                        val textView = it.value
                        // A key missing from the result yields null, which clears that view's
                        // text.
                        val newText = languages[it.key]
                        if (textView == screenTitle) {
                            pageNameTitle = languages[it.key]
                        }
                        textView.text = newText
                    }
                    trackOnInfonlineOpen()
                }, { Timber.e(it) })
    }

    @SuppressLint("CommitPrefEdits")
    @SuppressWarnings("deprecation")
    private fun setupOptOutSwitch() {
        // Restores the stored off state before the listener is attached, so this toggle neither
        // writes the preference nor sends an event.
        if (!isInfonlineOn) optOutSwitch.toggle()
        optOutText.setOnClickListener { optOutSwitch.toggle() }
        // The stored value is the inverse of the checked state. Unchecked stores true, starts the
        // tracker and sends the opt-in event; checked stores false, stops the tracker and sends
        // the opt-out event.
        optOutSwitch.setOnCheckedChangeListener { compoundButton, isOptIn ->
            val isOptOut = !isOptIn
            // commit writes synchronously on the main thread.
            prefs?.edit()?.putBoolean(INFONLINE_STATE_PREF_KEY, isOptOut)?.commit()
            if (isOptOut) {
                INFOnlineTracker.init(context?.applicationContext)
                trackInfonlineOptIn()
            } else {
                INFOnlineTracker.kill()
                trackInfonlineOptOut()
            }
        }
    }

    /**
     * Before the localized title has arrived, events carry an empty page name.
     */
    private fun trackOnInfonlineOpen() = OmnitureBackend.track(InfonlinePageEvent(pageNameTitle ?: "", isInfonlineOn))

    private fun trackInfonlineOptIn() = OmnitureBackend.track(InfonlineOptInActionEvent(pageNameTitle ?: ""))

    private fun trackInfonlineOptOut() = OmnitureBackend.track(InfonlineOptOutActionEvent(pageNameTitle ?: ""))
}

/*
 * Shows the settings screen: it inflates the layout, tints the title background with the current
 * theme colour, fills labels with localized strings through SettingsPresenter, and wires taps that
 * open configured URLs, compose an email, or hand off to the main activity or another fragment.
 * onViewCreated sets the order: texts first, then buttons, then a tracking call, all relying on
 * the view already being inflated. Each link reads its URL from Configs when tapped, not when the
 * screen is built, and reports it to the presenter. A build-variant suffix is appended to the
 * version label in every build except a release build of the production flavor.
 */
package com.evtetec.dedisneychannel.view.fragments

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.dedisneychannel.BuildConfig
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.config.Configs
import com.evtetec.dedisneychannel.model.utils.LocaleHelper
import com.evtetec.dedisneychannel.presenter.SettingsPresenter
import com.evtetec.dedisneychannel.view.ThemeManager
import com.evtetec.dedisneychannel.view.interfaces.IMainActivity
import com.evtetec.dedisneychannel.view.interfaces.IResourceUsingView
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils
import com.evtetec.dedisneychannel.view.utils.ResourceUtils
import com.hannesdorfmann.mosby.mvp.MvpFragment
import com.hannesdorfmann.mosby.mvp.MvpView

class SettingsFragment : MvpFragment<SettingsFragment, SettingsPresenter>(), MvpView, IResourceUsingView {

    companion object {

        /**
         * The first three constants are compared against BuildConfig values. The two short tags
         * are what appear in the version label.
         */
        const val BUILD_TYPE_RELEASE = "release"
        const val BUILD_FLAVOR_PRODUCTION = "production"
        const val BUILD_FLAVOR_STAGING = "staging"
        const val FLAVOR_PRODUCTION = "Prod"
        const val FLAVOR_STAGING = "Stg"
        const val FRAGMENT_TAG = "SettingsFragment"

        /**
         * Attaches an empty argument Bundle, so arguments is non-null for any fragment built here.
         */
        fun newInstance(): SettingsFragment {
            val fragment = SettingsFragment()
            val args = Bundle()
            // here we can set up arguments
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Computed once per instance in init. Because it is a val, each branch there must assign it
     * exactly once.
     */
    private val buildVariantName: String

    init {
        var flavorTag = ""
        // Example: a release build of the production flavor yields "". A debug build of the
        // staging flavor yields "(Stg - Debug)". An unlisted flavor in a debug build yields "( -
        // Debug)".
        if (BuildConfig.BUILD_TYPE == BUILD_TYPE_RELEASE && BuildConfig.FLAVOR == BUILD_FLAVOR_PRODUCTION) {
            // completely hide build variant info in release mode from prod flavor
            buildVariantName = ""
        } else {
            // show build variant info for all other variants
            flavorTag = when (BuildConfig.FLAVOR) {
                BUILD_FLAVOR_PRODUCTION -> FLAVOR_PRODUCTION
                BUILD_FLAVOR_STAGING ->FLAVOR_STAGING
                else -> ""
            }
            // capitalize() upper-cases only the first letter, so "release" becomes "Release".
            buildVariantName = "(" + flavorTag + " - " + BuildConfig.BUILD_TYPE.capitalize() + ")"
        }
    }

    //region LifeCycle
    /**
     * Called by the system when it's time to create a view for the fragment.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     * UI should be attached to. The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return Return a view for the fragment UI.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    /**
     * Called immediately after onCreateView() has returned, but before any saved state has been
     * restored in to the view. This gives subclasses a chance to initialize themselves once they
     * know their view hierarchy has been completely created. The fragment's view hierarchy is not
     * however attached to its parent at this point.
     *
     * @param view               The View returned by onCreateView().
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call must come first. Mosby's delegate creates and attaches the presenter in
        // onViewCreated, and the presenter calls below depend on it.
        super.onViewCreated(view, savedInstanceState)
        // The view is non-null here because onCreateView always returns the inflated layout.
        val screenTitleBg = this.view!!.findViewById<ImageView>(R.id.screenTitleBg)
        val theme = ThemeManager.getInstance().currentTheme
        AnimationsUtils.changeImageViewBackgroundColorSimple(screenTitleBg, theme.backgroundColor)
        // setupTexts runs before setupButtons. It writes the config values into the link labels,
        // and setupGermanButtons later changes their visibility.
        setupTexts()
        setupButtons()
        presenter.trackSettingsOpen()
    }
    //endregion

    //region Private Functions
    private fun setupGermanButtons() {
        // The imprint label is shown only for the "de" locale. The two extra buttons also need the
        // configured environment to be exactly "staging" or "production". Example: "de" with
        // "production" shows all three, while "de" with any other value shows only the imprint.
        // Nothing here hides them, so for other locales they keep the visibility the layout gives
        // them.
        val currentLocale = LocaleHelper.getLocale()
        if (currentLocale == "de") {
            val imprintLabel = view!!.findViewById<TextView>(R.id.imprint)
            imprintLabel.visibility = View.VISIBLE
            val env = Configs.getInstance().getString(Configs.getInstance().nielsenEnvironment, "NIELSEN_ENVIRONMENT")
            when (env) {
                BUILD_FLAVOR_STAGING, BUILD_FLAVOR_PRODUCTION -> {
                    val nielsenButton = view!!.findViewById<Button>(R.id.nielsenButton)
                    nielsenButton.visibility = View.VISIBLE
                    val infonlineButton = view!!.findViewById<Button>(R.id.infonlineButton)
                    infonlineButton.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupButtons() {
        setupGermanButtons()
        // Each URL is fetched inside the click lambda, so a value changed in Configs after the
        // screen opened is still used.
        val tosButton = view!!.findViewById<Button>(R.id.tosButton)
        tosButton.setOnClickListener {
            val url = Configs.getInstance().getString(Configs.getInstance().settingsTosUrl, "HELP_TOS_URL")
            openUrl(url)
        }
        val privacyPolicyButton = view!!.findViewById<Button>(R.id.privacyPolicyButton)
        privacyPolicyButton.setOnClickListener {
            val url = Configs.getInstance().getString(Configs.getInstance().settingsPrivacyPolicyUrl, "HELP_PRIVACY_POLICY_URL")
            openUrl(url)
        }
        val countryButton = view!!.findViewById<Button>(R.id.countryButton)
        countryButton.setOnClickListener {
            presenter.trackOnCountryClick()
            // Removes Settings fragment
            fragmentManager?.beginTransaction()?.remove(this@SettingsFragment)?.commit()
            val mainActivity = activity
            // Triggers country selection through the Main Activity
            if (mainActivity is IMainActivity) {
                (mainActivity as IMainActivity).showCountry()
            }
        }

        val publishedByUrlLabel = view!!.findViewById<TextView>(R.id.publishedByUrlLabel)
        publishedByUrlLabel.setOnClickListener {
            val url = Configs.getInstance().getString(Configs.getInstance().settingsPublishedByUrl, "HELP_PUBLISHED_BY_URL")
            openUrl(url)
        }

        val costumerSupportUrlLabel = view!!.findViewById<TextView>(R.id.costumerSupportUrlLabel)
        costumerSupportUrlLabel.setOnClickListener {
            val url = Configs.getInstance().getString(Configs.getInstance().settingsCustomerSupportUrl, "HELP_COSTUMER_SUPPORT_URL")
            openUrl(url)
        }
        val costumerSupportEmailLabel = view!!.findViewById<TextView>(R.id.costumerSupportEmailLabel)
        costumerSupportEmailLabel.setOnClickListener {
            val email = Configs.getInstance().getString(Configs.getInstance().settingsCustomerSupportEmail, "HELP_COSTUMER_SUPPORT_EMAIL")
            presenter.trackExternalLinkOpen(email)
            // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps.
            // EXTRA_EMAIL expects a String array, which is why the single address is wrapped in
            // arrayOf.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            startActivity(intent)
        }
        val cookieButton = view!!.findViewById<Button>(R.id.cookieButton)
        cookieButton.setOnClickListener {
            val url = Configs.getInstance().getString(Configs.getInstance().settingsCookiePolicyUrl, "HELP_COOKIE_POLICY_URL")
            openUrl(url)

        }

        val imprintLabel = view!!.findViewById<TextView>(R.id.imprint)
        // The listener is set for every locale, but the label can only be tapped where
        // setupGermanButtons made it visible.
        imprintLabel.setOnClickListener {
            val url = Configs.getInstance().getString(Configs.getInstance().settingsImprintUrl, "SETTINGS_IMPRINT_URL")
            openUrl(url)
        }
        val nielsenButton = view!!.findViewById<Button>(R.id.nielsenButton)
        nielsenButton.setOnClickListener {
            presenter.trackOnNielsenClick()
            // Show Nielsen window
            val mainActivity = activity
            if (mainActivity is IMainActivity) {
                (mainActivity as IMainActivity).showNielsen()
            }
        }
        val infonlineButton = view!!.findViewById<Button>(R.id.infonlineButton)
        infonlineButton.setOnClickListener {
            presenter.trackOnInfonlineClick()
            // Show Infonline fragment
            fragmentManager?.beginTransaction()?.apply {
                setCustomAnimations(R.anim.history_fragment_in, R.anim.history_fragment_out)
                replace(R.id.fragmentContainer, InfonlineFragment(),InfonlineFragment::class.java.simpleName)
                commit()
            }
        }
    }

    private fun setupTexts() {
        setupHelpTexts()
        // Keys are string resource names and values are the views to fill. Button is a TextView
        // subclass, so buttons fit in the same map.
        val defaultTextBundle = hashMapOf<String, TextView>("settings_title" to view!!.findViewById<TextView>(R.id.screenTitle),
                "about_this_app" to view!!.findViewById<TextView>(R.id.aboutTitle),
                "app_name" to view!!.findViewById<TextView>(R.id.aboutSubtitle),
                "version" to view!!.findViewById<TextView>(R.id.versionLabel),
                "settings_change_country_label_text" to view!!.findViewById<TextView>(R.id.countryTitle),
                "published_by" to view!!.findViewById<TextView>(R.id.publishedByTitle),
                "customer_support" to view!!.findViewById<TextView>(R.id.costumerSupportTitle),
                "all_rights_reserved" to view!!.findViewById<TextView>(R.id.copyrightLabel),
                "privacy_policy" to view!!.findViewById<Button>(R.id.privacyPolicyButton),
                "terms_of_service" to view!!.findViewById<Button>(R.id.tosButton),
                "cookie_policy" to view!!.findViewById<Button>(R.id.cookieButton),
                "settings_change_country_button_text" to view!!.findViewById<Button>(R.id.countryButton),
                "about_nielsen" to view!!.findViewById<Button>(R.id.nielsenButton),
                "about_infonline" to view!!.findViewById<Button>(R.id.infonlineButton),
                "imprint" to view!!.findViewById<TextView>(R.id.imprint))
        // context can be null when the fragment is detached. In that case a null package name is
        // passed on to ResourceUtils.
        val packageName = context?.packageName
        val list = defaultTextBundle.keys.toList()
        // Resolves each key name to a default string resource id in this package, giving the
        // presenter a fallback for every view.
        val defaultStringRes: HashMap<String, Int> = ResourceUtils.provideDefaultStringResources(context, packageName, list)
        getTexts(defaultTextBundle, defaultStringRes)
    }
    //endregion

    override fun getTexts(mappedTextViews: HashMap<String, TextView>, defaultStrings: HashMap<String, Int>) {
        // Passes the key-to-view map and the fallback ids to the presenter. setTexts below is the
        // entry that receives a view-to-text map.
        presenter.getLocalizedStrings(mappedTextViews, defaultStrings)
    }

    //region IResourceUsingView
    override fun setTexts(textViews: HashMap<TextView, String>) {
        for (textView in textViews.keys) {
            when (textView) {
                // Each entry is compared with a fresh lookup of the version label, so only that
                // view gets the composed version line. All other views take their mapped text
                // unchanged.
                view!!.findViewById<TextView>(R.id.versionLabel) -> {
                    val context = activity
                    val packageInfo: PackageInfo? = context?.packageManager?.getPackageInfo(context.packageName, 0)
                    textView.text = "${textViews[textView]} ${packageInfo?.versionName}.${packageInfo?.versionCode} $buildVariantName"
                }
                else -> textView.text = textViews[textView]
            }
        }
    }
    //endregion

    //region Presenter
    /**
     * Creates the presenter for this view.
     *
     * @return Presenter
     */
    override fun createPresenter(): SettingsPresenter {
        // Called by Mosby to create the presenter that the whole fragment uses through the
        // presenter property.
        return SettingsPresenter()
    }
    //endregion

    private fun setupHelpTexts() {
        val config = Configs.getInstance()
        val publishUrlLabel = view!!.findViewById<TextView>(R.id.publishedByUrlLabel)
        publishUrlLabel.text = config.getString(config.settingsPublishedByUrl, "HELP_PUBLISHED_BY_URL")
        // OR-ing the flag keeps any paint flags the layout already set.
        publishUrlLabel.paintFlags = publishUrlLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val customerSupportUrlLabel = view!!.findViewById<TextView>(R.id.costumerSupportUrlLabel)
        customerSupportUrlLabel.text = config.getString(config.settingsCustomerSupportUrl, "HELP_COSTUMER_SUPPORT_URL")
        customerSupportUrlLabel.paintFlags = customerSupportUrlLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val customerSupportEmailLabel = view!!.findViewById<TextView>(R.id.costumerSupportEmailLabel)
        customerSupportEmailLabel.text = config.getString(config.settingsCustomerSupportEmail, "HELP_COSTUMER_SUPPORT_EMAIL")
        customerSupportEmailLabel.paintFlags = customerSupportEmailLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val imprintLabel = view!!.findViewById<TextView>(R.id.imprint)
        imprintLabel.paintFlags = imprintLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Tracking runs only after startActivity returns. The returned Intent is the one that was
     * launched.
     */
    private fun openUrl(url: String): Intent {
        val openInBrowser = Intent(Intent.ACTION_VIEW)
        openInBrowser.data = Uri.parse(url)
        startActivity(openInBrowser)
        presenter.trackExternalLinkOpen(url)
        return openInBrowser
    }
}

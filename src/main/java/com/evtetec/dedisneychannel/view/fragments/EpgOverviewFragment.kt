/*
 * Shows a program guide list for one day and a drop-down day picker above it, all driven through
 * an MVP presenter. onViewCreated wires up the theme, texts, picker, list and buttons, then asks
 * the presenter to load the day that is plusDays after the current date. The presenter answers
 * through setEpgItems or getEpgItemsFailed, which switch between the list and the error view.
 * Choosing a day in the picker stores its offset in plusDays, hides the list, reloads and closes
 * the picker. setCallback must be called before the picker opens or items arrive, because
 * activityCallback is lateinit and used on both paths.
 */
package com.evtetec.dedisneychannel.view.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.analytics.INFOnlineTracker
import com.evtetec.dedisneychannel.model.ContentManager
import com.evtetec.dedisneychannel.model.EpgContentManagerInternal
import com.evtetec.dedisneychannel.model.config.Configs
import com.evtetec.dedisneychannel.model.rest.ApiManager
import com.evtetec.dedisneychannel.model.room.DatabaseManager
import com.evtetec.dedisneychannel.model.room.LocalStorageManager
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.presenter.EpgOverviewPresenter
import com.evtetec.dedisneychannel.view.ThemeManager
import com.evtetec.dedisneychannel.view.adapters.EpgItemClickListener
import com.evtetec.dedisneychannel.view.adapters.EpgOverviewAdapter
import com.evtetec.dedisneychannel.view.interfaces.EpgOverviewView
import com.evtetec.dedisneychannel.view.layoutManager.CustomLinearLayoutManager
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils
import com.evtetec.dedisneychannel.view.utils.gone
import com.evtetec.dedisneychannel.view.utils.isHidden
import com.evtetec.dedisneychannel.view.utils.isVisible
import com.evtetec.dedisneychannel.view.utils.visible
import com.evtetec.dedisneychannel.view.utils.ResourceUtils
import com.evtetec.dedisneychannel.view.utils.StringUtils
import com.evtetec.dedisneychannel.view.utils.ViewUtils
import com.hannesdorfmann.mosby.mvp.MvpFragment

import kotlinx.android.synthetic.main.dialog_epg_day_selector_item.view.*
import kotlinx.android.synthetic.main.fragment_epg_overview.*

import org.joda.time.DateTime

class EpgOverviewFragment :
    MvpFragment<EpgOverviewView, EpgOverviewPresenter>(),
    EpgOverviewView {

    companion object {
        const val FRAGMENT_TAG = "EpgOverviewFragment"

        /**
         * The arguments Bundle is attached empty; nothing is read from it in this class.
         */
        fun newInstance(): EpgOverviewFragment {
            val fragment = EpgOverviewFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only by setCallback; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activityCallback: EpgOverviewView.EpgOverviewCallback

    /**
     * These four lists run in parallel: entry i in each belongs to the picker row for day offset
     * i. resetLists rebuilds them every time the picker opens.
     */
    private lateinit var selectorBackgroundImages: MutableList<ImageView>
    private lateinit var selectorDescriptions: MutableList<TextView>
    private lateinit var selectorDescriptionSelected: MutableList<TextView>
    private lateinit var selectors: MutableList<RelativeLayout>

    private lateinit var adapter: EpgOverviewAdapter

    /**
     * Offset in days from the current date of the guide on screen; 0 means today. It sets the load
     * date, the highlighted picker row and how the list scrolls after loading.
     */
    private var plusDays: Int = 0
    private val configs: Configs by lazy { Configs.getInstance() }
    /**
     * The picker shows amountDays + 1 rows, today plus this many days ahead.
     */
    private val amountDays: Int by lazy { configs.getInt(configs.epgDaysAhead, "EPG_DAYS_AHEAD") }

    /**
     * Sized to hold every row plus the top margin. For example, with a 40 px row, amountDays 6 and
     * a 10 px margin, the height is 40 * 7 + 10 = 290 px.
     */
    private val height: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.epg_day_selector_dialog_text_height) * (amountDays + 1) +
            resources.getDimensionPixelSize(R.dimen.epg_day_selector_dialog_text_top_margin)
    }
    private val width: Int by lazy { resources.getDimensionPixelSize(R.dimen.epg_day_selector_dialog_width) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_epg_overview, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setTheme()
        setupTexts()
        setupSelector()
        setupRecycler()
        setupButtons()
        // plusDays is 0 on a new instance, so the first load is for today.
        presenter.load(now.plusDays(plusDays))
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row when the screen returns. The adapter already exists here because
        // onViewCreated runs setupRecycler before onResume.
        adapter.notifyDataSetChanged()
    }

    /**
     * Read fresh on each access, so every load counts from the time of the call.
     */
    private val now: DateTime get() = DateTime.now()

    private fun setTheme() {
        val theme = ThemeManager.getInstance().currentTheme
        AnimationsUtils.changeImageViewBackgroundColorSimple(screenTitleBg, theme.backgroundColor)
        AnimationsUtils.changeImageViewBackgroundColorSimple(epgDaySelectorBg, theme.backgroundColor)
        AnimationsUtils.changeImageViewBackgroundColor(refreshButton, theme.backgroundColor)
    }

    private fun setupTexts() {
        // Each key serves both as the localization key and as the name used to find the bundled
        // default string.
        val textFields = hashMapOf(
            "title_epg" to screenTitle,
            "today" to epgDaySelector,
            "epg_no_data_text" to message
        )

        val defaultTranslations = ResourceUtils.provideDefaultStringResources(
            context, context?.packageName, textFields.keys.toList()
        )
        getTexts(textFields, defaultTranslations)
    }

    private fun setupButtons() {
        refreshButton.setOnClickListener { onClickRefresh() }
        epgDialogBackground.setOnClickListener { onClickBackground() }
    }

    private fun setupSelector() {
        epgDaySelectorBg.setOnClickListener {
            // The same tap opens the picker or, if it is already showing, closes it as a tap on
            // the background would.
            val isVisible = epgDialogContainer.isVisible()
            if (isVisible) {
                onClickBackground()
            } else {
                trackDropDownOpen()
                // Rows are rebuilt on each open so the highlight matches the current plusDays.
                resetLists()

                epgDaySelector.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.icon_up,
                    0
                )

                // Resizes the picker backdrop to fit all rows, using the lazily computed width and
                // height.
                epgDaysListBackground.layoutParams = RelativeLayout.LayoutParams(width, height)

                selectorDescriptions.forEachIndexed { index, dayTextView ->
                    val dayTextViewHighlighted = selectorDescriptionSelected[index]

                    val key = StringUtils.getLocalizationKeyOfDay(index)
                    val defaultTranslation =
                        ResourceUtils.provideDefaultStringResource(context, context?.packageName, key)

                    // Both the normal and the highlighted view get the same text;
                    // setupSelectorItem later decides which one is visible.
                    presenter.getLocalizedString(key, dayTextView, defaultTranslation)
                    presenter.getLocalizedString(key, dayTextViewHighlighted, defaultTranslation)

                    setupSelectorItem(index, key)
                }

                ViewUtils.fadeIn(epgDialogBackground, 250)
                ViewUtils.fadeIn(epgDialogContainer, 250)

                activityCallback.onEpgDialogShow()
            }
        }
    }

    private fun resetLists() {
        epgDaysList.removeAllViews()
        selectorDescriptions = ArrayList()
        selectorDescriptionSelected = ArrayList()
        selectors = ArrayList()
        selectorBackgroundImages = ArrayList()
        for (i in 0..amountDays) {
            val selectorItem = LayoutInflater.from(context).inflate(
                R.layout.dialog_epg_day_selector_item,
                epgDaysList,
                false
            )
            epgDaysList.addView(selectorItem)

            val dayText = selectorItem.epgDaySelectorText
            selectorDescriptions.add(dayText)

            val dayTextSelected = selectorItem.epgDaySelectorTextHighlighted
            selectorDescriptionSelected.add(dayTextSelected)

            val selector = selectorItem.epgDaySelector
            selectors.add(selector)

            val selectorBackground = selectorItem.epgDaySelectorBg
            selectorBackgroundImages.add(selectorBackground)
        }
    }

    private fun setupSelectorItem(index: Int, dayKey: String) {
        setupSelectorItemViews(index)

        // A pick first copies the day's label into the header, then updates plusDays so the reload
        // below and the next highlight use the new offset.
        selectors[index].setOnClickListener {
            trackDropDownPick(dayKey)

            val defaultTranslation =
                ResourceUtils.provideDefaultStringResource(context, context?.packageName, dayKey)
            presenter.getLocalizedString(dayKey, epgDaySelector, defaultTranslation)
            plusDays = index
            (epgList?.adapter as? EpgOverviewAdapter)?.let {
                if (index == 0) {
                    it.setShowingTodayItems()
                } else {
                    it.setNotShowingTodayItems()
                }
            }
            // The list stays hidden until setEpgItems fades it back in through showList.
            epgList.gone()
            presenter.load(now.plusDays(plusDays))
            closeEpgDialog()

            INFOnlineTracker.trackEPGOverview(index)
        }
    }

    private fun setupSelectorItemViews(index: Int) {
        val background = selectorBackgroundImages[index]
        val text = selectorDescriptions[index]
        val textHighlighted = selectorDescriptionSelected[index]

        // Only the row for the current plusDays shows its background and highlighted text.
        if (index == plusDays) {
            background.visible()
            text.gone()
            textHighlighted.visible()
        } else {
            background.gone()
            text.visible()
            textHighlighted.gone()
        }
    }

    private fun setupRecycler() {
        // Tapping an item tells the host to start the video, then has the presenter record the
        // item and its position.
        adapter = EpgOverviewAdapter(object : EpgItemClickListener {
            override fun onItemClick(item: ContentItem, position: Int) {
                activityCallback.startEpgVideo()
                presenter.trackOnVideoClick(item, position)
            }
        }, this)

        val epgVideosList = epgList
        epgVideosList.adapter = adapter
    }

    override fun setEpgItems(epgContentItems: List<ContentItem>) {
        activityCallback.loadOnAirItem()
        // A fresh CustomLinearLayoutManager is attached with every result, so setScrollEnabled has
        // no effect before the first successful load.
        epgList.layoutManager = CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.setItems(epgContentItems)
        // For today the list jumps to the first item that is on air. For example, with items
        // [past, past, onAir, future] it scrolls to 2. If nothing is on air, indexOfFirst gives -1
        // and no scroll happens.
        if (plusDays == 0) {
            // for today, jump to the item currently on air
            epgContentItems
                .indexOfFirst { it.isOnAirNow() }
                .takeIf { it != -1 }
                ?.let { scrollToPosition(it) }
        } else {
            // Other days always start at the top.
            scrollToPosition(0)
        }

        showList()

        epgList.visible()
        epgDaySelectorContainer.visible()
        errorContainer.gone()
    }

    /**
     * On failure both the list and the day picker header are hidden, leaving only the error view
     * with its refresh button.
     */
    override fun getEpgItemsFailed() {
        epgList.gone()
        epgDaySelectorContainer.gone()
        errorContainer.visible()
    }

    fun scrollToPosition(position: Int) {
        epgList?.scrollToPosition(position)
    }

    fun setScrollEnabled(enabled: Boolean) {
        // If the list's layout manager is not a CustomLinearLayoutManager, the cast yields null
        // and the call does nothing.
        val limitedScroll = epgList?.layoutManager as? CustomLinearLayoutManager
        limitedScroll?.setScrollEnabled(enabled)
    }

    private fun showList() {
        // The fade-in runs only when the list is hidden, for example after a day pick; a refresh
        // on a visible list does not flash.
        if (epgList.isHidden()) {
            epgList.clearAnimation()
            ViewUtils.fadeIn(epgList, 150)
        }
    }

    private fun onClickRefresh() {
        // Reloads the chosen offset counted from the current time, so after midnight the same
        // offset points to a new date.
        presenter.load(DateTime.now().plusDays(plusDays))
    }

    private fun onClickBackground() {
        closeEpgDialog()

        presenter.trackClickBackground()
    }

    private fun closeEpgDialog() {
        // The host is told before the fade-outs start, and the header arrow is then reset to point
        // down.
        activityCallback.onEpgDialogHide()

        ViewUtils.fadeOut(epgDialogBackground, 250)
        ViewUtils.fadeOut(epgDialogContainer, 250)
        epgDaySelector.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.icon_down,
            0
        )
    }

    private fun trackDropDownPick(dayKey: String?) {
        // A null key is sent to the presenter as an empty string.
        presenter.trackDropDownPick(dayKey ?: "")
    }

    private fun trackDropDownOpen() {
        presenter.trackDropDownOpen()
    }

    override fun createPresenter(): EpgOverviewPresenter {
        // Uses the shared ContentManager API when it has one, otherwise a newly built ApiManager
        // service.
        val api = ContentManager.getInstance().api ?: ApiManager().service
        val epgContentManager = EpgContentManagerInternal(api, configs)

        return EpgOverviewPresenter(
            epgContentManager,
            DatabaseManager.getInstance() as LocalStorageManager
        )
    }

    fun setCallback(callback: EpgOverviewView.EpgOverviewCallback) {
        this.activityCallback = callback
    }

    override fun getTexts(
        mappedTextViews: HashMap<String, TextView?>,
        defaultStrings: HashMap<String, Int>
    ) {
        // Passes on a new HashMap copied from the given map, not the caller's map itself.
        presenter.getLocalizedStrings(HashMap(mappedTextViews), defaultStrings)
    }

    override fun setTexts(textViews: HashMap<TextView, String?>) {
        for (textView in textViews.keys) {
            // A null string leaves the TextView showing empty text.
            textView.text = textViews[textView]
        }
    }
}

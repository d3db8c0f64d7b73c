/*
 * Shows one show's content list under a themed header, with filter buttons that narrow the list to
 * videos, games or photos. `newInstance` puts the `Show` into the arguments, and `onViewCreated`
 * reads it back, themes the header and asks the presenter to load items. The presenter answers
 * through `showItems`, which shows the available filters, builds the adapter and applies any
 * preset filter once. Filter clicks, the close button and item clicks only act when the host is an
 * `IMainActivity` that reports internet. `currentFilter`, `adapter`, `layoutManager` and
 * `analyticsScrollListener` are shared between these steps.
 */
package com.evtetec.dedisneychannel.view.fragments

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.legacy.OmnitureUtils
import com.evtetec.dedisneychannel.analytics.omniture.listener.AnalyticsScrollListener
import com.evtetec.dedisneychannel.analytics.omniture.util.toOmnitureShowModel
import com.evtetec.dedisneychannel.model.ads.AdsConfigInternal
import com.evtetec.dedisneychannel.model.image.CustomImageSizeModelDisney
import com.evtetec.dedisneychannel.model.room.DatabaseManager
import com.evtetec.dedisneychannel.model.room.LocalStorageManager
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.model.room.entities.Reaction
import com.evtetec.dedisneychannel.model.room.entities.Show
import com.evtetec.dedisneychannel.presenter.ShowDetailPresenter
import com.evtetec.dedisneychannel.view.ThemeManager
import com.evtetec.dedisneychannel.view.adapters.ShowDetailAdapter
import com.evtetec.dedisneychannel.view.adapters.ShowItemClickListener
import com.evtetec.dedisneychannel.view.enums.ContentType
import com.evtetec.dedisneychannel.view.enums.FilterOptions
import com.evtetec.dedisneychannel.view.interfaces.IMainActivity
import com.evtetec.dedisneychannel.view.interfaces.ShowDetailView
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils
import com.evtetec.dedisneychannel.view.utils.ColorUtils
import com.evtetec.dedisneychannel.view.utils.ResourceUtils
import com.evtetec.dedisneychannel.view.utils.ScreenManager
import com.evtetec.dedisneychannel.view.utils.ScreenUtils
import com.evtetec.dedisneychannel.view.utils.ViewUtils
import com.evtetec.dedisneychannel.view.utils.isVisible
import com.evtetec.dedisneychannel.view.utils.visible
import com.hannesdorfmann.mosby.mvp.MvpFragment
import kotlinx.android.synthetic.main.fragment_show_detail.*

class ShowDetailFragment : MvpFragment<ShowDetailView, ShowDetailPresenter>(), ShowDetailView {

    // Assigned in `onViewCreated` from the arguments, so any lifecycle step that reads it earlier
    // throws an uninitialized-property exception.
    private lateinit var show: Show

    // Both stay null until the presenter first calls `showItems`, so filter handlers reach them
    // through safe calls and do nothing before the list exists.
    private var adapter: ShowDetailAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    // Read once, when the fragment is constructed, so it keeps the screen that was previous at
    // that time; `updateScreenTags` writes it back on close.
    val fromScreen: String = ScreenManager.getInstance().previousScreenTag

    // Decides which single filter button `resetFilterButtons` highlights; each filter handler sets
    // it before calling that method.
    private var currentFilter = FilterOptions.ALL

    // Makes sure `initialFilter` is applied on the first `showItems` call only, so later reloads
    // do not override a filter the user picked.
    private var initialLoad = true
    private var initialFilter = FilterOptions.ALL

    private var analyticsScrollListener: AnalyticsScrollListener? = null

    // Takes effect only if set before the presenter's first `showItems` call, and only if that
    // content type's button has been made visible.
    fun setInitialFilter(filter: FilterOptions) {
        initialFilter = filter
    }

    // Built on first access, which also makes `itemList` visible, so the list appears only when
    // the slide starts. It moves from the full screen height up to 0 over 500 ms with an
    // overshoot. Being lazy, the same animator is bound to the `itemList` of the first access.
    private val itemListTranslationAnimation: ObjectAnimator by lazy {
        val animation = ObjectAnimator.ofFloat(itemList
                , "translationY", ScreenUtils.getScreenHeight().toFloat(), 0f)

        itemList.visibility = View.VISIBLE

        animation.duration = 500
        animation.interpolator = OvershootInterpolator()
        animation
    }

    // The presenter gets the database manager cast to `LocalStorageManager`; that cast throws if
    // the instance is not one.
    override fun createPresenter(): ShowDetailPresenter = ShowDetailPresenter(
            DatabaseManager.getInstance() as LocalStorageManager,
            OmnitureBackend,
            AdsConfigInternal()
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_show_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Texts are requested before the show is read because they depend only on the context, not
        // on the show.
        setupTexts()

        (arguments)?.getParcelable<Show>(BUNDLE_SHOW)?.let {
            this@ShowDetailFragment.show = it
        }?: throw IllegalArgumentException("`show` is not provided")

        // Must follow the argument read, since `setupShow` and everything it triggers use `show`.
        // Without a `Show` under `BUNDLE_SHOW` the line above throws `IllegalArgumentException`,
        // because `let` yields `Unit`, which is non-null, only when the show is present.
        setupShow()

        (activity as? IMainActivity)?.onShowDetailsOpen()

        topRightButton.setOnClickListener { onClosePressed() }

        filterAllButton.setOnClickListener { onFilterAllClicked() }
        filterVideoButton.setOnClickListener { onFilterVideoClicked() }
        filterGameButton.setOnClickListener { onFilterGameClicked() }
        filterPhotoButton.setOnClickListener { onFilterPhotoClicked() }
    }

    // Runs on every resume: reports the list as idle to analytics and tracks the show opening
    // again. The INFOnline state is tracked only while this fragment's tag is the current screen.
    override fun onResume() {
        super.onResume()
        scheduleVisibleContent()

        OmnitureUtils.setOrientationPortrait()

        if(ScreenManager.getInstance().currentScreenTag == FRAGMENT_TAG) {
            presenter.trackStateINFOnline(show)
        }
        presenter.trackOnShowDetailOpen(show)
    }

    // Called by the presenter with the loaded items. It also triggers the filter setup and the
    // list's slide-in. The scroll listener is attached only if `onShowLoaded` has already created
    // it.
    override fun showItems(items: List<ContentItem>) {
        initialFilterSetup()
        setupRecycler()

        adapter?.let { adapter ->
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            itemList.layoutManager = this.layoutManager!!
            analyticsScrollListener?.let {
                itemList.addOnScrollListener(it)
            }

            adapter.setItems(items, false)
            scheduleVisibleContent()
        }

        if (initialLoad) {
            applyFiltersIfNeeded()
            initialLoad = false
        }
    }

    // Clicks the preset filter for the user. Example: if `initialFilter` is `GAME` but the show
    // has no games, `filterGameButton` was never made visible, so the list stays on `ALL`.
    private fun applyFiltersIfNeeded() {
        when (initialFilter) {
            FilterOptions.VIDEO -> if (filterVideoButton.isVisible()) onFilterVideoClicked()
            FilterOptions.GAME -> if (filterGameButton.isVisible()) onFilterGameClicked()
            FilterOptions.PHOTO -> if (filterPhotoButton.isVisible()) onFilterPhotoClicked()
            FilterOptions.ALL -> {}
        }
    }

    // The list fades out over 250 ms; in the end callback it scrolls to the top, swaps in the
    // presenter's filtered items and fades back in. The callback returns null to satisfy its
    // Java-style return type. The analytics idle report below runs right away, not after the fade.
    private fun filterAndShowItems(contentType: ContentType) {
        ViewUtils.fadeOut(itemList, 250) {
            layoutManager?.scrollToPosition(0)

            adapter?.setItems(presenter.getFilteredShowItems(contentType), true)

            ViewUtils.fadeIn(itemList, 250)
            null
        }
        analyticsScrollListener?.onScrollStateChanged(itemList, RecyclerView.SCROLL_STATE_IDLE)
    }

    // A show without a theme keeps the default colours, and `resetFilterButtons` then returns
    // early. Header and logo images are loaded only when the show provides them.
    private fun setupShow() {
        show.theme?.let {
            ThemeManager.getInstance().setTheme(it)
            AnimationsUtils.changeImageViewBackgroundColor(topRightButton, it.backgroundColor)
            AnimationsUtils.changeImageViewBackgroundColorSimple(filterBackground, it.backgroundColor)
        }

        show.getMobileHeaderImage()?.let {
            Glide.with(context)
                    .load(CustomImageSizeModelDisney(it, true))
                    .into(screenTitleShowDoodles)
        }

        show.getLogoImage()?.let {
            Glide.with(context)
                    .load(CustomImageSizeModelDisney(it, true))
                    .into(screenTitleShow)
        }

        resetFilterButtons()

        onShowLoaded()
    }

    // The analytics scroll listener is created here, after the load request, from the show
    // converted to its Omniture model.
    private fun onShowLoaded() {
        presenter.loadShowItems(show.id)

        analyticsScrollListener = AnalyticsScrollListener(show.toOmnitureShowModel())
    }

    // Filter buttons are shown only when the presenter reports more than one content type. Each
    // shown type is also passed to `presenter.filterVisible`. With a single type the filter bar
    // stays hidden, and the list's padding is cleared so it fills that space.
    private fun initialFilterSetup() {
        // Preload filter visibility
        if (presenter.areDifferentContentTypesAvailable()) {
            if (presenter.hasShortformVideos) {
                filterVideoButton.visible()
                presenter.filterVisible(FilterOptions.VIDEO)
            }
            if (presenter.hasGames) {
                filterGameButton.visible()
                presenter.filterVisible(FilterOptions.GAME)
            }
            if (presenter.hasPhotos) {
                filterPhotoButton.visible()
                presenter.filterVisible(FilterOptions.PHOTO)
            }

            ViewUtils.fadeIn(filterContainer, 500)

            itemList.isVerticalFadingEdgeEnabled = false
        }
        else {
            itemList.setPadding(0, 0, 0, 0)
        }

        itemListTranslationAnimation.start()
    }

    // Clears every button, then highlights only the one for `currentFilter`. Example: with
    // `VIDEO`, the "all" text turns white with no background, and only the video icon gets the
    // filter background and the theme's background colour.
    private fun resetFilterButtons() {
        val theme = show.theme ?: return

        filterAllButton.background = null
        filterVideoButton.background = null
        filterGameButton.background = null
        filterPhotoButton.background = null

        filterAllButton.setTextColor(Color.WHITE)
        ColorUtils.clearImageViewResourceColor(filterVideoButton)
        ColorUtils.clearImageViewResourceColor(filterGameButton)
        ColorUtils.clearImageViewResourceColor(filterPhotoButton)

        when (currentFilter) {
            FilterOptions.ALL -> {
                filterAllButton.setBackgroundResource(R.drawable.filter_item_background)
                filterAllButton.setTextColor(theme.backgroundColor)
            }
            FilterOptions.VIDEO -> {
                filterVideoButton.setBackgroundResource(R.drawable.filter_item_background)
                ColorUtils.changeImageViewResourceColorSimple(filterVideoButton, theme.backgroundColor)
            }
            FilterOptions.GAME -> {
                filterGameButton.setBackgroundResource(R.drawable.filter_item_background)
                ColorUtils.changeImageViewResourceColorSimple(filterGameButton, theme.backgroundColor)
            }
            FilterOptions.PHOTO -> {
                filterPhotoButton.setBackgroundResource(R.drawable.filter_item_background)
                ColorUtils.changeImageViewResourceColorSimple(filterPhotoButton, theme.backgroundColor)
            }
        }
    }

    // Each call builds a new adapter, binds it to `itemList` and replaces the stored one. Click
    // callbacks route to the presenter and the host activity.
    private fun setupRecycler() {
        val dataSource = ShowDetailAdapter(presenter,
                show,
                object: ShowItemClickListener {
                    // A favorite click plays the particle animation, shows the filled heart and
                    // stores a reaction. An unfavorite click shows the other icon and deletes the
                    // reaction. The item's `isFavorited` flag is updated in place so a rebound row
                    // shows the new state.
                    override fun onClickHeart(item: ContentItem, heartButton: ImageView, favorited: Boolean) {
                        if (favorited) {
                            AnimationsUtils.showParticleAnim(heartButton, activity)
                            heartButton.setImageResource(R.drawable.icon_heart_filled_red)
                            presenter.insertReaction(Reaction(item.id, true))
                        } else {
                            heartButton.setImageResource(R.drawable.fav_ux_heart_on)
                            presenter.deleteReaction(Reaction(item.id, false))
                        }

                        item.isFavorited = favorited
                    }

                    override fun onClickItem(item: ContentItem, position: Int) {
                        if (activity is IMainActivity) {
                            val mainActivity = activity as IMainActivity
                            // Video, photo and game clicks open the item in the activity and are
                            // tracked with their list position; other content types do nothing.
                            when(item.contentType) {
                                ContentType.EPG -> {
                                    // A schedule entry starts the livestream only while it is
                                    // airing. Example: it started at 10:00 and the next entry is
                                    // at 11:00, so a click at 10:30 starts it and a click at 11:15
                                    // does not. With no next entry, any start in the past counts.
                                    if(item.time.isBeforeNow &&
                                            (item.nextTime == null || item.nextTime!!.isAfterNow)) {
                                        mainActivity.startLivestream()
                                    }
                                }
                                ContentType.VIDEO -> {
                                    mainActivity.startVideo(item)
                                    presenter.trackOnVideoClick(position, item)
                                }
                                ContentType.PHOTO -> {
                                    mainActivity.startSocial(item)
                                    presenter.trackOnPhotoClick(position, item)
                                }
                                ContentType.GAME -> {
                                    mainActivity.startGame(item)
                                    presenter.trackOnGameClick(position, item)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                },
                this@ShowDetailFragment)
        itemList.adapter = dataSource

        adapter = dataSource
    }

    // Maps each string key to its `TextView`, looks up the default string resources for those keys
    // and passes both to the presenter, which answers through `setTexts`.
    private fun setupTexts() {
        val mappedTextViews: HashMap<String, TextView> = hashMapOf("filter_control_all" to filterAllButton)
        val defaultStrings = ResourceUtils.provideDefaultStringResources(context, context?.packageName, mappedTextViews.keys.toList())

        getTexts(mappedTextViews, defaultStrings)
    }

    override fun getTexts(mappedTextViews: HashMap<String, TextView>, defaultStrings: HashMap<String, Int>) {
        presenter.getLocalizedStrings(mappedTextViews, defaultStrings)
    }

    // Each map key is a view and its value is the text to show on it.
    override fun setTexts(textViews: HashMap<TextView, String>) {
        for (textView in textViews.keys) {
            textView.text = textViews[textView]
        }
    }

    // Without internet the click is ignored. Screen tags are updated before the activity handles
    // the close.
    private fun onClosePressed() {
        if (activity is IMainActivity) {
            (activity as IMainActivity).let {
                if (it.hasInternet()) {
                    updateScreenTags()
                    it.topRightButtonClick()
                }
            }
        }
    }

    // Restores the presenter's full item list and the default section titles without the fade used
    // by the other filters, then reports an idle scroll to analytics.
    private fun onFilterAllClicked() {
        if (activity is IMainActivity) {
            if ((activity as IMainActivity).hasInternet()) {
                presenter.trackOnAllFilterClick()

                currentFilter = FilterOptions.ALL
                resetFilterButtons()
                adapter?.let { adapter ->
                    adapter.setFunStuffTitle("fun_stuff")
                    adapter.setEpisodesTitle("episodes")
                    adapter.setItems(presenter.showItems, false)

                    analyticsScrollListener?.onScrollStateChanged(itemList, RecyclerView.SCROLL_STATE_IDLE)
                }
            }
        }
    }

    // The video filter renames only the episodes section, while the game and photo filters below
    // rename only the "fun stuff" section.
    private fun onFilterVideoClicked() {
        if (activity is IMainActivity) {
            if ((activity as IMainActivity).hasInternet()) {
                currentFilter = FilterOptions.VIDEO
                resetFilterButtons()
                adapter?.setEpisodesTitle("filter_control_videos")
                filterAndShowItems(ContentType.VIDEO)

                presenter.trackOnVideoFilterClick()
            }
        }
    }

    private fun onFilterGameClicked() {
        if (activity is IMainActivity) {
            if ((activity as IMainActivity).hasInternet()) {
                currentFilter = FilterOptions.GAME
                resetFilterButtons()
                adapter?.setFunStuffTitle("filter_control_games")
                filterAndShowItems(ContentType.GAME)

                presenter.trackOnGameFilterClick()
            }
        }
    }

    private fun onFilterPhotoClicked() {
        if (activity is IMainActivity) {
            if ((activity as IMainActivity).hasInternet()) {
                currentFilter = FilterOptions.PHOTO
                resetFilterButtons()
                adapter?.setFunStuffTitle("filter_control_funitems")
                filterAndShowItems(ContentType.PHOTO)

                presenter.trackOnPhotoFilterClick()
            }
        }
    }

    // Writes back the screen stored at construction, then this fragment's tag, in that order.
    private fun updateScreenTags() {
        ScreenManager.getInstance().let {
            it.setScreen(fromScreen, false)
            it.setScreen(FRAGMENT_TAG, false)
        }
    }

    // `itemList` is read through a safe call because the view may be gone when this runs.
    // Reporting idle lets analytics record what is currently on screen.
    private fun scheduleVisibleContent() {
        itemList?.let { recyclerView ->
            analyticsScrollListener?.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)
        }
    }

    companion object {
        const val FRAGMENT_TAG = "ShowDetailFragment"

        private const val BUNDLE_SHOW = "show"

        /**
         * The show travels in the arguments under `BUNDLE_SHOW`; a fragment made without this
         * method has no show, and `onViewCreated` then throws.
         */
        fun newInstance(show: Show) : ShowDetailFragment {
            val fragment = ShowDetailFragment()

            fragment.arguments = Bundle().apply {
                putParcelable(BUNDLE_SHOW, show)
            }

            return fragment
        }
    }
}

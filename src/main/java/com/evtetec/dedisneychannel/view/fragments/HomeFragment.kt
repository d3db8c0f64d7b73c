/*
 * Shows a vertical list of featured content items supplied by HomePresenter and routes taps to the
 * hosting activity. Once the view exists, the recycler is wired to the adapter and scroll
 * listener, and then the presenter is asked for items. The presenter answers through setItems,
 * which fills the adapter, lets the activity handle a pending deep link and reports the visible
 * rows to analytics. Item and show taps navigate through the activity when it implements
 * IMainActivity, and they are always passed to the presenter for tracking. Localized texts make a
 * similar round trip through getTexts and setTexts.
 */
package com.evtetec.dedisneychannel.view.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.analytics.omniture.listener.AnalyticsScrollListener
import com.evtetec.dedisneychannel.model.ads.AdsConfigInternal
import com.evtetec.dedisneychannel.model.room.DatabaseManager
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.presenter.HomePresenter
import com.evtetec.dedisneychannel.view.adapters.HomeAdapter
import com.evtetec.dedisneychannel.view.adapters.HomeAdapterClickListener
import com.evtetec.dedisneychannel.view.enums.ContentType
import com.evtetec.dedisneychannel.view.enums.FilterOptions
import com.evtetec.dedisneychannel.view.interfaces.HomeView
import com.evtetec.dedisneychannel.view.interfaces.IMainActivity
import com.hannesdorfmann.mosby.mvp.MvpFragment
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : MvpFragment<HomeView, HomePresenter>(), HomeView {
    // Lazy so that adapterClickListener, declared below, is already initialized when setupRecycler
    // first reads the adapter.
    private val adapter by lazy { HomeAdapter(adapterClickListener, this) }
    private val analyticsScrollListener = AnalyticsScrollListener()
    private val adapterClickListener = object : HomeAdapterClickListener {
        override fun onClickItem(item: ContentItem, position: Int) {
            // A null content type or an unlisted type skips navigation, but the click is still
            // tracked below.
            item.contentType?.let {
                when (it) {
                    ContentType.VIDEO -> parentView?.startVideo(item)
                    ContentType.GAME -> parentView?.startGame(item)
                    ContentType.PHOTO -> parentView?.startSocial(item)
                    else -> {
                        //noop
                    }
                }
            }
            presenter.trackOnVideoClick(item, position)
        }

        override fun onClickShow(item: ContentItem, position: Int) {
            parentView?.showShowDetail(item.show, FRAGMENT_TAG, FilterOptions.ALL)
            presenter.trackOnShowClick(item, position)
        }
    }

    // Null when the fragment is detached or the activity does not implement IMainActivity, and
    // every navigation call is then skipped.
    private val parentView: IMainActivity?
        get() = activity as? IMainActivity

    companion object {
        const val FRAGMENT_TAG = "HomeFragment"

        fun newInstance() = HomeFragment().apply { arguments = Bundle() }
    }

    override fun createPresenter() = HomePresenter(DatabaseManager(), AdsConfigInternal())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
        reloadItems()
    }

    override fun reloadItems() {
        presenter.loadFeaturedItems()
    }

    // Rows go into the adapter first, so scheduleVisibleContent sees the new content when it
    // reports what is on screen.
    override fun setItems(items: List<ContentItem>) {
        adapter.setItems(items)
        parentView?.processDeepLink()
        scheduleVisibleContent()
    }

    private fun setupRecycler() = featuredList?.apply {
        adapter = this@HomeFragment.adapter
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        addOnScrollListener(analyticsScrollListener)
    }

    override fun getTexts(mappedTextViews: HashMap<String, TextView>, defaultStrings: HashMap<String, Int>) {
        presenter.getLocalizedStrings(HashMap(mappedTextViews), defaultStrings)
    }

    override fun setTexts(textViews: HashMap<TextView, String>) {
        textViews.keys.forEach { it.text = textViews[it] }
    }

    // Reports scroll state 0, RecyclerView's idle state, to the analytics listener, so rows
    // already on screen are handled without the user scrolling. Does nothing while the list view
    // is absent.
    fun scheduleVisibleContent() {
        this.featuredList?.let { this.analyticsScrollListener.onScrollStateChanged(it, 0) }
    }

}

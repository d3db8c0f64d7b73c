/*
 * Shows a themed title over a two-column, vertically scrolling grid of shows, built on Mosby's
 * MvpFragment and its ShowOverviewPresenter. After Mosby sets up the presenter, onViewCreated
 * applies the current theme colour, asks the presenter for localized title text, installs the grid
 * layout manager, then starts loading shows and observing theme changes. The presenter answers
 * through the ShowOverviewView methods here: render, renderError, applyTheme and setTexts. A
 * tapped show goes to presenter.onShowClick, and openShowDetails stacks a ShowDetailFragment over
 * this one. A host can reload, scroll or lock scrolling through the public methods.
 */
package com.evtetec.dedisneychannel.view.fragments

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.ContentManager
import com.evtetec.dedisneychannel.model.UiShowModel
import com.evtetec.dedisneychannel.model.room.entities.Show
import com.evtetec.dedisneychannel.presenter.ShowOverviewPresenter
import com.evtetec.dedisneychannel.view.ThemeManager
import com.evtetec.dedisneychannel.view.adapters.ShowOverviewAdapter
import com.evtetec.dedisneychannel.view.interfaces.ShowOverviewView
import com.evtetec.dedisneychannel.view.layoutManager.CustomGridLayoutManager
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils
import com.evtetec.dedisneychannel.view.utils.ResourceUtils
import com.evtetec.dedisneychannel.view.utils.ScreenManager
import com.evtetec.dedisneychannel.view.utils.ViewUtils
import com.evtetec.dedisneychannel.view.utils.gone
import com.evtetec.dedisneychannel.view.utils.isHidden
import com.evtetec.dedisneychannel.view.widgets.FadingTopClickableRecyclerView
import com.hannesdorfmann.mosby.mvp.MvpFragment
import kotlinx.android.synthetic.main.fragment_show_overview.*

class ShowOverviewFragment : MvpFragment<ShowOverviewView, ShowOverviewPresenter>(), ShowOverviewView {


    companion object {

        const val FRAGMENT_TAG = "ShowOverviewFragment"

        /**
         * Always sets an empty arguments Bundle, so arguments is non-null even though nothing is
         * stored in it.
         */
        fun newInstance() = ShowOverviewFragment().apply { arguments = Bundle() }
    }


    // Lazy, so setScrollEnabled and onViewCreated act on the same manager; 2, VERTICAL and false
    // follow GridLayoutManager's spanCount, orientation, reverseLayout order.
    private val scrollableLayoutManager: CustomGridLayoutManager by lazy {
        CustomGridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
    }


    // The ?. call returns null rather than throwing while no presenter exists.
    fun reloadShows() = presenter?.loadShows()

    // Does nothing and returns null when the layout isn't inflated and showList is null.
    fun scrollToPosition(position: Int) = showList?.scrollToPosition(position)

    fun setScrollEnabled(enabled: Boolean) = scrollableLayoutManager.setScrollEnabled(enabled)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_show_overview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run first, because MvpFragment creates and attaches the presenter during this call
        // and the presenter calls below need it.
        super.onViewCreated(view, savedInstanceState)

        applyTheme(ThemeManager.getInstance().currentTheme.backgroundColor)

        setupTexts()

        // Installed before loadShows so that an adapter set by render already has a layout
        // manager.
        showList.layoutManager = scrollableLayoutManager

        presenter.loadShows()
        presenter.observeThemeChanges()

    }

    override fun applyTheme(backgroundColor: Int) {
        AnimationsUtils.changeImageViewBackgroundColor(screenTitleBg, backgroundColor)
    }

    override fun render(shows: List<UiShowModel>) {

        // Each call replaces the adapter wholesale; the bound reference sends item clicks to
        // presenter.onShowClick.
        showList.adapter = ShowOverviewAdapter(shows, presenter::onShowClick)

        // Fades the list back in only after renderError hid it; 150 is passed as the fade duration
        // argument.
        if (showList.isHidden()) {
            ViewUtils.fadeIn(showList, 150)
        }
    }

    override fun renderError() {
        showList.gone()
    }

    override fun openShowDetails(show: Show) {

        // The screen is recorded before the transaction, under the same name used as the fragment
        // tag.
        ScreenManager.getInstance().setScreen("ShowDetailFragment", true)

        val instance: ShowDetailFragment = ShowDetailFragment.newInstance(show)

        // add rather than replace keeps this fragment underneath, with no back-stack entry;
        // nothing happens while fragmentManager is null.
        fragmentManager
                ?.beginTransaction()
                ?.add(R.id.fragmentContainer, instance, "ShowDetailFragment")
                ?.commit()
    }

    private fun setupTexts() {

        // Resource-name keys map to the TextViews they fill, and the same keys are used to look up
        // default string IDs.
        val mappedTextViews = hashMapOf(
                "show_overview_title" to screenTitle as TextView)

        val defaultStrings = ResourceUtils.provideDefaultStringResources(
                context,
                context?.packageName,
                mappedTextViews.keys.toList())

        getTexts(mappedTextViews, defaultStrings)
    }

    override fun createPresenter(): ShowOverviewPresenter {
        // Mosby calls this to build the presenter, wiring the shared show repository and the
        // ThemeManager singleton.
        return ShowOverviewPresenter(ContentManager.getShowRepository(), ThemeManager.getInstance())
    }

    override fun getTexts(mappedTextViews: HashMap<String, TextView>, defaultStrings: HashMap<String, Int>) {
        presenter.getLocalizedStrings(mappedTextViews, defaultStrings)
    }

    override fun setTexts(textViews: HashMap<TextView, String>) {
        // Each TextView gets the string mapped to it in the map.
        for (item in textViews.keys) {
            item.text = textViews[item]
        }
    }

}

/*
 * Sends analytics for a three-page main ViewPager (home, show overview, EPG) when a page is
 * selected, when a bottom-navigation button is clicked, or when a screen is reopened by its tag. A
 * swiping flag is set when a drag starts. It is cleared by the click trackers or once a page
 * change has been handled. While it is set, the page change is compared with the previously
 * selected page to report a left or right swipe. Opening home also asks the home fragment to
 * schedule its visible-content save.
 */
package com.evtetec.dedisneychannel.analytics.omniture.listener

import android.support.v4.view.ViewPager

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.BottomNavigationEpgOverviewActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.BottomNavigationHomeActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.BottomNavigationShowOverviewActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.EpgOverviewPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.HomePageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowOverviewPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.SwipeEvent
import com.evtetec.dedisneychannel.view.adapters.MainViewPagerAdapter
import com.evtetec.dedisneychannel.view.fragments.HomeFragment
import com.evtetec.dedisneychannel.view.utils.ScreenManager

class MainPagerAnalyticsListener constructor(
    private val viewPager: ViewPager,
    private val analyticsBackend: AnalyticsBackend = OmnitureBackend
) : ViewPager.OnPageChangeListener {
    
    /**
     * Page indexes in the pager adapter's order. Swipe direction is worked out from the difference
     * between them.
     */
    private companion object {
        const val HOME_POSITION = 0
        const val SHOW_OVERVIEW_POSITION = 1
        const val EPG_OVERVIEW_POSITION = 2
    }

    private val screenManager = ScreenManager.getInstance()
    /**
     * Updated only in onPageSelected, after the handlers run. Reopening by screen tag leaves it
     * unchanged.
     */
    private var currentPosition: Int = HOME_POSITION

    private var swiping = false

    /**
     * Clearing the flag before the page change means a click-driven change is not reported as a
     * swipe. The same applies to the two click trackers below.
     */
    fun trackHomeClick() {
        setSwiping(false)
        analyticsBackend.track(BottomNavigationHomeActionEvent)
    }

    fun trackShowOverviewClick() {
        setSwiping(false)
        analyticsBackend.track(BottomNavigationShowOverviewActionEvent)
    }

    fun trackEpgOverviewClick() {
        setSwiping(false)
        analyticsBackend.track(BottomNavigationEpgOverviewActionEvent)
    }

    /**
     * Screen tags other than the three known fragment names send nothing.
     */
    fun trackOpenUsingPreviousScreen() {
        onOpen(screenManager.getPreviousScreenTag())
    }

    fun trackOpenUsingCurrentScreen() {
        onOpen(screenManager.getCurrentScreenTag())
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }
    
    /**
     * Once set, the flag stays true through the settling and idle states until a page change or a
     * click clears it.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (!swiping) {
            //Start swiping
            setSwiping(state == ViewPager.SCROLL_STATE_DRAGGING)
        }
    }

    override fun onPageSelected(position: Int) {
        when (position) {

            HOME_POSITION -> {
                onHomeOpen()
            }

            SHOW_OVERVIEW_POSITION -> {
                onShowOverviewOpen()
            }

            EPG_OVERVIEW_POSITION -> {
                onEpgOverviewOpen()
            }
        }

        // Set after the handlers so that onSwipePageChange compares against the page being left.
        currentPosition = position
    }

    private fun onOpen(screenTag: String) {
        when (screenTag) {

            "HomeFragment" -> {
                onHomeOpen()
            }

            "ShowOverviewFragment" -> {
                onShowOverviewOpen()
            }

            "EpgOverviewFragment" ->
                onEpgOverviewOpen()
        }

    }

    private fun onHomeOpen() {
        onSwipePageChange("homepage", HOME_POSITION)
        analyticsBackend.track(HomePageEvent)

        scheduleVisibleContent()
    }

    private fun onShowOverviewOpen() {
        onSwipePageChange("showpage", SHOW_OVERVIEW_POSITION)
        analyticsBackend.track(ShowOverviewPageEvent)
    }

    private fun onEpgOverviewOpen() {
        onSwipePageChange("epg", EPG_OVERVIEW_POSITION)
        analyticsBackend.track(EpgOverviewPageEvent)
    }

    private fun onSwipePageChange(pageName: String, position: Int) {
        if (swiping) {
            setSwiping(false)

            // Going from page 1 to page 0 gives -1, a left swipe, and from 1 to 2 gives a right
            // swipe. A jump from 0 to 2, or reopening the current page, gives no swipe event but
            // still clears the flag.
            when(position - currentPosition) {
                //Swiped left
                -1 -> analyticsBackend.track(SwipeEvent(pageName, "swipe:left"))

                //Swiped right
                1 -> analyticsBackend.track(SwipeEvent(pageName, "swipe:right"))
            }
        }
    }

    /**
     * Does nothing unless the adapter is a MainViewPagerAdapter and its home item is a
     * HomeFragment.
     */
    private fun scheduleVisibleContent() {
        val pagerAdapter = viewPager.adapter
        if (pagerAdapter is MainViewPagerAdapter) {
            val homeFragment = pagerAdapter.getItem(HOME_POSITION) as? HomeFragment
            homeFragment?.scheduleVisibleContent()
        }
    }

    private fun setSwiping(swiping: Boolean) {
        this.swiping = swiping
    }
}

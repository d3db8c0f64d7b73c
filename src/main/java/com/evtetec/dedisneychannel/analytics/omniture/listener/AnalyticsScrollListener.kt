/*
 * Records scroll analytics for one RecyclerView: each time scrolling goes idle it waits two
 * seconds and then stores the GUID and one-based position of every visible item in the
 * viewed-content provider. Each scroll callback that finds the list at its bottom sends a
 * scroll-end event. The only shared state is the pending delayed save, which is cancelled and
 * replaced whenever scrolling stops again. The event sent at the bottom depends on whether a show
 * model was passed in: with one it is a show-details event, without one a home-page event.
 */
package com.evtetec.dedisneychannel.analytics.omniture.listener

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.ActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.HomePageScrollEndActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsPageScrollEndActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel
import com.evtetec.dedisneychannel.analytics.omniture.util.toOmnitureShowModel
import com.evtetec.dedisneychannel.analytics.provider.ViewedContentProviderInternal
import com.evtetec.dedisneychannel.analytics.provider.value
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.view.adapters.ItemHolderAdapter
import com.evtetec.dedisneychannel.view.utils.ScreenManager

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Events listener
 * Tracks reaching the end of the list. If user stops scrolling items, the current visible range is saved for analytics.
 */
class AnalyticsScrollListener(
    private val omnitureShowModel: OmnitureShowModel? = null
) : RecyclerView.OnScrollListener() {

    private companion object {
        private const val SAVE_AFTER_SECONDS = 2L
    }
    
    /**
     * Holds the one pending delayed save. It is disposed and replaced on every new idle state, so
     * only the latest stop leads to a save.
     */
    private var viewedContentTask: Disposable? = null

    private val viewedContentProvider = ViewedContentProviderInternal
    
    /**
     * Dragging and settling states do nothing here, so a save that is already scheduled still
     * fires even if scrolling resumes within the delay.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        //Schedule save if stopped scrolling
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.scheduleContent()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        //Try tracking scroll end
        tryTrackScrollEnd(recyclerView)
    }
    
    private fun RecyclerView.scheduleContent() {
        // Stops at 0 s and 1 s give a single save at 3 s, because the first timer is cancelled
        // before it can fire.
        viewedContentTask?.dispose()

        // The save runs SAVE_AFTER_SECONDS (2 s) after scrolling stops, on the main thread, which
        // owns the list's layout and adapter items.
        viewedContentTask = Completable.timer(SAVE_AFTER_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(

                {
                    // Adapter and layout manager are read when the timer fires, so the save
                    // reflects the list as it is then, not as it was when scrolling stopped.
                    val adapter = adapter
                    val layoutManager = layoutManager

                    //Save range of visible items if they are loaded
                    if (layoutManager is LinearLayoutManager && adapter is ItemHolderAdapter) {
                        // Either end is NO_POSITION when nothing is laid out, for example with an
                        // empty adapter. The range then becomes null and an empty map is saved.
                        val visibleItemsRange = layoutManager.buildVisibleRange().takeIf {
                            it.first != RecyclerView.NO_POSITION && it.last != RecyclerView.NO_POSITION
                        }

                        val contentItemsMap = visibleItemsRange?.let {
                            mapVisibleContent(it, adapter.items)
                        } ?: mutableMapOf<String, Int>()

                        // Results are written only on the home and show-detail screens. On any
                        // other current screen the computed map is dropped.
                        when(ScreenManager.getInstance().getCurrentScreenTag()) {
                            "HomeFragment", "ShowDetailFragment" -> {
                                // putAll overwrites the stored position of a GUID that was seen
                                // before with its newest position.
                                viewedContentProvider.value.putAll(contentItemsMap)
                            }
                        }
                    }

                },

                {
                    Timber.e(it)
                }
            )
    }

    /**
     * Partially visible items count, because these finders report any item that is at least partly
     * on screen.
     */
    private fun LinearLayoutManager.buildVisibleRange(): IntRange {
        val firstVisibleItemPosition = findFirstVisibleItemPosition()
        val lastVisibleItemPosition = findLastVisibleItemPosition()

        return IntRange(firstVisibleItemPosition, lastVisibleItemPosition)
    }

    /**
     * For range 3..5 this maps the GUIDs of items 3, 4 and 5 to 4, 5 and 6. If two items share a
     * GUID, the later index wins. The range must lie within the item list's bounds.
     */
    private fun mapVisibleContent(
        range: IntRange,
        itemDataList: List<ContentItem>
    ): MutableMap<String, Int> {
        val contentItemsMap = mutableMapOf<String, Int>()

        for (index in range) {
            contentItemsMap[itemDataList[index].toOmnitureShowModel().guid] =
                index.toAnalyticsPosition()

        }

        return contentItemsMap
    }

    private fun tryTrackScrollEnd(recyclerView: RecyclerView) {
        // The list is at its bottom only when it cannot scroll down but can scroll up, so a list
        // that fits on one screen is never tracked. The event is sent on every scroll callback
        // that arrives while at the bottom.
        if (!recyclerView.canScrollDownwards() && recyclerView.canScrollUpwards()) {
            trackScrollEnd()
        }
    }

    private fun trackScrollEnd(): ActionEvent {
        // Uses a show-details event built from the model when one is given, and otherwise the
        // shared home-page event object.
        val actionEvent: ActionEvent = omnitureShowModel?.let(::ShowDetailsPageScrollEndActionEvent)
                ?: HomePageScrollEndActionEvent

        OmnitureBackend.track(actionEvent)

        return actionEvent
    }

    private fun RecyclerView.canScrollUpwards() = canScrollVertically(-1)
    private fun RecyclerView.canScrollDownwards() = canScrollVertically(1)
    /**
     * Converts zero-based adapter indexes to one-based analytics positions, e.g. 0 → 1.
     */
    private fun Int.toAnalyticsPosition() = this + 1
}

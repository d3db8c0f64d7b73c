/*
 * Feeds a RecyclerView with a schedule of content items and inserts an extra video row just before
 * the first item that is on air. setItems copies the list, inserts that row and refreshes the
 * view. getItemViewType then picks the row kind from the item's runtime class, and binding passes
 * taps to the click listener. When today's schedule is shown, each schedule row also gets a NOW,
 * NEXT, LATER or NONE indicator, worked out from the index of the last on-air item.
 */
package com.evtetec.dedisneychannel.view.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.evtetec.dedisneychannel.DisneyChannelApp
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.view.interfaces.IResourceUsingView
import com.evtetec.dedisneychannel.view.recycler.viewHolder.EpgOverviewScheduleViewHolder
import com.evtetec.dedisneychannel.view.recycler.viewHolder.EpgOverviewVideoItemViewHolder
import com.evtetec.dedisneychannel.view.recycler.viewHolder.EpgOverviewVideoItemViewHolder.OnAirVideoItem
import com.evtetec.dedisneychannel.view.utils.ResourceUtils

class EpgOverviewAdapter(
        private val epgItemClickListener: EpgItemClickListener,
        private val resourceUsingView: IResourceUsingView
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read from the application context on first use, then reused for the time text of every
     * schedule row.
     */
    private val formattedTimeString by lazy {
        DisneyChannelApp.getContext().getString(R.string.formatted_time)
    }

    /**
     * Holds the schedule items plus at most one inserted video item, so indices here are adapter
     * positions, not indices into the list passed to setItems.
     */
    private var items: MutableList<ContentItem> = ArrayList()

    /**
     * Read only while binding; the setters below do not notify, so rows already on screen keep
     * their indicators until they are bound again.
     */
    private var isShowingTodayItems = true

    fun setItems(epgContentItems: List<ContentItem>) {
        // A fresh copy leaves the caller's list untouched when the video item is inserted.
        items = ArrayList()
        items.addAll(epgContentItems)
        // Must run before notifyDataSetChanged so the item count and view types already include
        // the video row.
        addVideoItem()
        notifyDataSetChanged()
    }

    fun setShowingTodayItems() {
        isShowingTodayItems = true
    }

    fun setNotShowingTodayItems() {
        isShowingTodayItems = false
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends on class alone: the inserted OnAirVideoItem gets the video layout, and
        // every other item gets the schedule layout.
        return if (items[position] is OnAirVideoItem) {
            VIDEO_ITEM_TYPE
        } else {
            SCHEDULE_ITEM_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder

        // Only the two types produced by getItemViewType reach here; any other value throws
        // IllegalArgumentException.
        viewHolder = when (viewType) {
            VIDEO_ITEM_TYPE -> {
                val videoItem = inflater.inflate(R.layout.item_epg_overview_video, parent, false)
                EpgOverviewVideoItemViewHolder(videoItem)
            }
            SCHEDULE_ITEM_TYPE -> {
                val scheduleItem = inflater.inflate(R.layout.item_epg_overview, parent, false)
                EpgOverviewScheduleViewHolder(scheduleItem)
            }
            else -> throw IllegalArgumentException("There is no holder for such view type")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is EpgOverviewVideoItemViewHolder) {
            // The cast holds because a video holder is only created for positions whose item is an
            // OnAirVideoItem.
            holder.bindVideoItem(item as OnAirVideoItem, epgItemClickListener, position)
        } else if (holder is EpgOverviewScheduleViewHolder) {
            bindScheduleItem(holder, item, position)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is EpgOverviewVideoItemViewHolder) {
            // Gives the video holder its cleanUp call each time its view is recycled.
            holder.cleanUp()
        }
    }

    private fun bindScheduleItem(holder: EpgOverviewScheduleViewHolder, item: ContentItem, position: Int) {
        holder.bindScheduleItem(item, formattedTimeString)
        // Outside today's schedule no indicator is bound, only the item and its time.
        if (isShowingTodayItems) {
            // Given a resource key and a TextView, asks the resource view to fill that view,
            // passing along the default strings ResourceUtils provides for that single key.
            val resourceKeyToIdMap: (String, TextView) -> Unit = { k, v ->
                val resourceKeyToViewMap = hashMapOf(k to v)
                resourceUsingView.getTexts(
                        resourceKeyToViewMap,
                        ResourceUtils.provideDefaultStringResources(
                                DisneyChannelApp.getContext(),
                                DisneyChannelApp.getContext().packageName,
                                resourceKeyToViewMap.keys.toList())
                )
            }

            when {
                // Order matters: an on-air item is shown as NOW even if it also sits at the NEXT
                // or LATER position.
                item.isOnAirNow() -> holder.bindTimeIndicator(EpgOverviewScheduleViewHolder.ScheduleItemType.NOW, resourceKeyToIdMap)
                isAtNextPosition(position) -> holder.bindTimeIndicator(EpgOverviewScheduleViewHolder.ScheduleItemType.NEXT, resourceKeyToIdMap)
                isAtLaterPosition(position) -> holder.bindTimeIndicator(EpgOverviewScheduleViewHolder.ScheduleItemType.LATER, resourceKeyToIdMap)
                else -> holder.bindTimeIndicator(EpgOverviewScheduleViewHolder.ScheduleItemType.NONE, resourceKeyToIdMap)
            }
        }
    }

    // Inserts a video item in front of the first item that is currently on air.
    private fun addVideoItem() {
        // When no item is on air the index is -1 and nothing is inserted; otherwise the new row
        // takes that index and pushes the on-air item down by one.
        items.indexOfFirst { it.isOnAirNow() }
                .takeIf { it != -1 }
                ?.let { index ->
                    items[index].let { onAirVideoItem ->
                        OnAirVideoItem(
                                backgroundColor = onAirVideoItem.theme.backgroundColor,
                                imageUrl = onAirVideoItem.primaryImageUrl ?: onAirVideoItem.show?.heroImage,
                                contentItem = onAirVideoItem
                        ).apply {
                            // The video row copies the on-air item's time; its image is the item's
                            // primary image, or else its show's hero image.
                            time = onAirVideoItem.time
                        }
                    }.also { videoItem ->
                        items.add(index, videoItem)
                    }
                }
    }

    // Index of the last on-air item, or -1 when none is on air.
    private fun isAtNextPosition(position: Int): Boolean {
        // The iterator starts at size and walks back, so it finds the last on-air item; after
        // previous(), nextIndex() is that item's index. With that item at index 3, position 4 is
        // NEXT; with none on air the index stays -1, so position 0 is NEXT.
        val listIterator = items.listIterator(items.size)
        var onAirNowIndex = -1
        while (listIterator.hasPrevious()) {
            if (listIterator.previous().isOnAirNow()) {
                onAirNowIndex = listIterator.nextIndex()
                break
            }
        }
        return onAirNowIndex + 1 == position
    }

    private fun isAtLaterPosition(position: Int): Boolean {
        val listIterator = items.listIterator(items.size)
        var onAirNowIndex = -1
        while (listIterator.hasPrevious()) {
            if (listIterator.previous().isOnAirNow()) {
                onAirNowIndex = listIterator.nextIndex()
                break
            }
        }
        // Same backward scan as isAtNextPosition, one slot further on: a last on-air item at index
        // 3 makes position 5 LATER, and with none on air position 1 is LATER.
        return onAirNowIndex + 2 == position
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val VIDEO_ITEM_TYPE = 1
        private const val SCHEDULE_ITEM_TYPE = 2
    }
}

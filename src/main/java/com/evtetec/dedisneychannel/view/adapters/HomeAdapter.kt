/*
 * Shows the home feed as a RecyclerView list that mixes content items with inline ads. setItems
 * replaces the list, and getItemViewType sends ADVERTISEMENT items to the ad layout and all other
 * items to the video layout. onBindViewHolder routes each row either to bindAdItem or to
 * bindContentItem. bindAdItem sizes the ad slot with margins that depend on the neighbouring rows
 * and then requests an ad view. bindContentItem binds the item, adds a featured or latest header
 * to the first rows and wires taps to the listener. The featured flag is shared state: it is set
 * while binding row 0 and read when row 1 is bound.
 */
package com.evtetec.dedisneychannel.view.adapters

import android.graphics.PorterDuff
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtetec.dedisneychannel.DisneyChannelApp
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.services.InlineAd.InlineAdConfiguratorService
import com.evtetec.dedisneychannel.view.ThemeManager
import com.evtetec.dedisneychannel.view.enums.ContentType
import com.evtetec.dedisneychannel.view.interfaces.IResourceUsingView
import com.evtetec.dedisneychannel.view.recycler.viewHolder.ContentItemViewHolder
import com.evtetec.dedisneychannel.view.recycler.viewHolder.InlineAdViewHolder
import com.evtetec.dedisneychannel.view.utils.ItemSizeUtil
import com.evtetec.dedisneychannel.view.utils.ResourceUtils
import com.evtetec.dedisneychannel.view.utils.ViewUtils

class HomeAdapter(private val homeAdapterClickListener: HomeAdapterClickListener,
                  private val resourceUsingView: IResourceUsingView,
                  private val analyticsBackend: AnalyticsBackend = OmnitureBackend) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemHolderAdapter {
    /**
     * Backing list for all rows; in this class only setItems changes it, and every position lookup
     * reads it at call time.
     */
    override val items: MutableList<ContentItem> = mutableListOf()

    /**
     * Set to true while binding row 0 when that item's promo is above zero; bindContentTitle reads
     * it to decide whether row 1 gets the latest header.
     */
    private var isFeaturedItemExisting = false
    /**
     * Created with the application context when the first ad row is bound.
     */
    private val inlineAdConfiguratorService by lazy {
        InlineAdConfiguratorService(DisneyChannelApp.getContext())
    }
    /**
     * Pixel size used for both the top and the bottom ad margin.
     */
    private val egpDetailTopMargin by lazy {
        DisneyChannelApp.getContext().resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin)
    }

    companion object {
        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private const val AD_TYPE = 1

        private const val CONTENT_TYPE = 0

        /**
         * Each is used both as a string resource key and as the key of the title text map.
         */
        private const val TITLE_KEY_FEATURED = "featured"
        private const val TITLE_KEY_LATEST = "latest"
    }


    /**
     * Replaces the whole list and rebinds every row, so headers and ad margins are recomputed.
     */
    fun setItems(contentItems: List<ContentItem>) {
        items.clear()
        items.addAll(contentItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View
        return when (viewType) {
            AD_TYPE -> {
                view = inflater.inflate(R.layout.item_ad, parent, false)
                InlineAdViewHolder(view)
            }
            else -> {
                view = inflater.inflate(R.layout.home_video_item, parent, false)
                ContentItemViewHolder(view)
            }
        }
    }

    /**
     * EPG and every other non-advertisement type share the video item layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item.contentType) {
            ContentType.ADVERTISEMENT -> AD_TYPE
            else -> CONTENT_TYPE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Destroys the ad view when an ad row is recycled; content holders release their own state
     * through cleanUp.
     */
    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is InlineAdViewHolder) {
            viewHolder.adView.destroy()
        } else if (viewHolder is ContentItemViewHolder) {
            viewHolder.cleanUp()
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Ad rows always get an InlineAdViewHolder from onCreateViewHolder, so every other row
        // reaches the cast below.
        if (item.contentType == ContentType.ADVERTISEMENT && viewHolder is InlineAdViewHolder) {
            bindAdItem(viewHolder, position)
        } else {
            bindContentItem(viewHolder as ContentItemViewHolder, item, position)
        }
    }

    private fun bindAdItem(viewHolder: InlineAdViewHolder, position: Int) {
        val (topMargin, bottomMargin) = getAdViewMargins(position)
        ItemSizeUtil.setupMaxWidthItemSize(viewHolder.adholder, viewHolder.adContainer, topMargin, bottomMargin)
        // Stores the ad view for the home placement on the holder so that onViewRecycled can
        // destroy it.
        viewHolder.adView = inlineAdConfiguratorService.getInlineAdView("home", viewHolder, position)
    }

    private fun getAdViewMargins(position : Int) : Pair<Int, Int> {
        return Pair(if (isTopMarginNeeded(position)) egpDetailTopMargin else 0,
                    if (isBottomMarginNeeded(position)) egpDetailTopMargin else 0)
    }

    /**
     * Because && binds tighter than ||, this reads as (the previous row is VIDEO) or (this row is
     * EPG); for rows [VIDEO, AD, EPG], the ad at 1 gets a top margin.
     */
    private fun isTopMarginNeeded(position : Int) : Boolean {
        return position != 0 && items[position - 1].contentType == ContentType.VIDEO || items[position].contentType == ContentType.EPG
    }

    /**
     * True only when a next row exists and is not VIDEO, and the ad either is first or follows a
     * non-VIDEO row; for [VIDEO, AD, EPG] the ad at 1 gets no bottom margin, while for [AD, EPG]
     * the ad at 0 gets one.
     */
    private fun isBottomMarginNeeded(position : Int) : Boolean {
        return position + 1 < items.size && items[position + 1].contentType != ContentType.VIDEO &&
               (position == 0 || (items[position - 1].contentType != ContentType.VIDEO && items[position].contentType != ContentType.EPG))
    }

    private fun bindContentItem(itemViewHolder: ContentItemViewHolder, item: ContentItem, position: Int) {
        // The flag tells the holder whether a header is shown above the item.
        itemViewHolder.bind(item, bindContentTitle(itemViewHolder, position, item.promo) != null)
        setupClickListeners(itemViewHolder, position)
    }

    /**
     * With a promo above 0 at row 0, row 0 gets featured and row 1 gets latest; with promo 0, row
     * 0 gets latest and row 1 gets no header. Returns the key, or null when no header is shown.
     */
    private fun bindContentTitle(itemViewHolder: ContentItemViewHolder, position: Int, itemPromo: Int): String? {
        val titleKey: String?
        if (position == 0 && itemPromo > 0) {
            // The first element will be the featured item if promo is > 0.
            isFeaturedItemExisting = true
            titleKey = TITLE_KEY_FEATURED
        } else if (position == 0 || (isFeaturedItemExisting && position == 1)) {
            //Either first element is the latest video or the second one. In that case lets put the latest title
            titleKey = TITLE_KEY_LATEST
        } else {
            titleKey = null
        }

        if(titleKey != null) {
            val titleTextMap = mapOf(titleKey to itemViewHolder.itemView.findViewById<TextView>(R.id.titleText))

            // The view fills the title TextView for this key and is given default strings built
            // from the app's resources for the same key.
            resourceUsingView.getTexts(HashMap(titleTextMap), ResourceUtils.provideDefaultStringResources(
                    DisneyChannelApp.getContext().applicationContext,
                    DisneyChannelApp.getContext().packageName,
                    listOf(titleKey)
            ))

            val background = itemViewHolder.itemView.findViewById<ImageView>(R.id.titleFrame).background
            if(background != null) {
                // Clearing first drops any earlier tint before the current theme's background
                // color is multiplied in.
                background.clearColorFilter()
                background.setColorFilter(ThemeManager.getInstance().currentTheme.backgroundColor, PorterDuff.Mode.MULTIPLY)
            }

            ViewUtils.fadeIn(itemViewHolder.itemView.findViewById<RelativeLayout>(R.id.titleContainer), 150)
        } else {
            // Hiding the container keeps a recycled holder from showing the header of its previous
            // row.
            itemViewHolder.itemView.findViewById<RelativeLayout>(R.id.titleContainer).visibility = View.GONE
        }

        return titleKey
    }


    /**
     * Each listener reads items[position] when tapped, using the position captured at bind time.
     */
    private fun setupClickListeners(itemViewHolder: ContentItemViewHolder, position: Int) {
        itemViewHolder.itemView.findViewById<RelativeLayout>(R.id.videoItemHolder).setOnClickListener {
            homeAdapterClickListener.onClickItem(items[position], position)
        }

        itemViewHolder.itemView.findViewById<ImageView>(R.id.showImage).setOnClickListener {
            homeAdapterClickListener.onClickShow(items[position], position)
        }
    }
}

/*
 * A RecyclerView adapter for a show's detail screen that mixes inline ad rows with content rows
 * (videos, photos, games and EPG entries). setItems replaces the list and records the first "fun
 * stuff" position and the first video position. Binding uses those two indices to decide which
 * rows get a full-size image and a section title. onBindViewHolder sends each row to a per-type
 * setup method, which inflates an extra layout into itemContent, sizes the item, loads its image
 * with Glide and wires click listeners. onViewRecycled undoes that per-row work before a holder is
 * reused.
 */
package com.evtetec.dedisneychannel.view.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evtetec.dedisneychannel.DisneyChannelApp
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.model.image.CustomImageSizeModelDisney
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.model.room.entities.Show
import com.evtetec.dedisneychannel.presenter.ShowDetailPresenter
import com.evtetec.dedisneychannel.services.InlineAd.InlineAdConfiguratorService
import com.evtetec.dedisneychannel.view.ThemeManager
import com.evtetec.dedisneychannel.view.entities.AdContentItem
import com.evtetec.dedisneychannel.view.enums.ContentRatio
import com.evtetec.dedisneychannel.view.enums.ContentType
import com.evtetec.dedisneychannel.view.interfaces.IResourceUsingView
import com.evtetec.dedisneychannel.view.recycler.viewHolder.InlineAdViewHolder
import com.evtetec.dedisneychannel.view.recycler.viewHolder.ShowDetailContentViewHolder
import com.evtetec.dedisneychannel.view.utils.gone
import com.evtetec.dedisneychannel.view.utils.invisible
import com.evtetec.dedisneychannel.view.utils.visible
import com.evtetec.dedisneychannel.view.utils.ItemSizeUtil
import com.evtetec.dedisneychannel.view.utils.ResourceUtils
import com.evtetec.dedisneychannel.view.utils.ScreenUtils

/**
 * The presenter supplies reaction streams for fun-stuff rows, showItemClickListener receives row
 * and heart taps, and resourceUsingView resolves section title text.
 */
class ShowDetailAdapter (
    private val presenter: ShowDetailPresenter,
    private val show: Show,
    internal val showItemClickListener: ShowItemClickListener,
    private val resourceUsingView: IResourceUsingView,
    private val analyticsBackend: AnalyticsBackend = OmnitureBackend
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemHolderAdapter {

    /**
     * Backing list that all adapter positions index into; setItems replaces it wholesale.
     */
    override val items = mutableListOf<ContentItem>()
    /**
     * Index of the first non-video, non-EPG, non-ad item, or of a shortform video when the list is
     * unfiltered. It is -1 when there is none, and only setItems writes it.
     */
    var firstFunStuffPosition: Int = -1
        private set
    /**
     * Index of the first VIDEO item, or -1 when the list has no video.
     */
    private var firstVideoPosition: Int = -1
    /**
     * Dimensions are read lazily from the application context. The top margin value is also used
     * for the bottom margin of ad rows.
     */
    private val egpDetailTopMargin: Int by lazy { DisneyChannelApp.getContext().resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin) }
    private val egpDetailLeftMargin: Int by lazy { DisneyChannelApp.getContext().resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_margin) }
    private val egpDetailRightMargin: Int by lazy { DisneyChannelApp.getContext().resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_margin) }
    /**
     * Format string that receives minutes and seconds in that order.
     */
    private val formattedTimeText: String by lazy { DisneyChannelApp.getContext().resources.getString(R.string.formatted_time) }
    /**
     * Both titles stay null until the setters are called; null makes the setup methods fall back
     * to a resource key.
     */
    private var episodesTitle: String? = null
    private var funStuffTitle: String? = null

    /**
     * Created on the first ad bind, so screens without ads never construct it.
     */
    private val inlineAdConfiguratorService: InlineAdConfiguratorService by lazy { InlineAdConfiguratorService(DisneyChannelApp.getContext()) }

    /**
     * The view type comes from getItemViewType; every type other than AD_TYPE gets the content
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            AD_TYPE -> {
                val row: View = inflater.inflate(R.layout.item_ad, parent, false)
                InlineAdViewHolder(row)
            }
            else -> {
                val row: View = inflater.inflate(R.layout.item_content, parent, false)
                ShowDetailContentViewHolder(row)
            }
        }
    }

    /**
     * Releases per-row resources so a reused holder shows no stale image, ad or reaction
     * subscription. Removing itemContent's children matters because the video and game setup
     * methods inflate into it with attach set to true on each bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is InlineAdViewHolder -> holder.adView.destroy()
            is ShowDetailContentViewHolder -> {
                holder.itemView.findViewById<ImageView>(R.id.contentImage).let(Glide::clear)
                holder.itemView.findViewById<RelativeLayout>(R.id.itemContent).removeAllViews()
                holder.clearDisposable()
            }
        }
    }

    /**
     * ADVERTISEMENT rows map to AD_TYPE, which must stay consistent with the holder casts in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].contentType) {
            ContentType.ADVERTISEMENT -> AD_TYPE
            else -> CONTENT_TYPE
        }
    }

    /**
     * The casts hold because getItemViewType made onCreateViewHolder build the matching holder
     * class for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.contentType) {
            ContentType.ADVERTISEMENT -> bindAdItem(holder as InlineAdViewHolder, position)
            else -> bindContentItem(holder as ShowDetailContentViewHolder, item, position)
        }
    }

    private fun bindContentItem(holder: ShowDetailContentViewHolder, item: ContentItem, position: Int) {
        // The title container is hidden by default; only the setup methods for section-start rows
        // make it visible again.
        holder.itemView.findViewById<ImageView>(R.id.titleBg).let(holder::applyCurrentTheme)
        holder.itemView.findViewById<RelativeLayout>(R.id.contentHolder).visible()
        holder.itemView.findViewById<RelativeLayout>(R.id.titleContainer).invisible()
        holder.itemView.findViewById<ImageView>(R.id.contentImage).visible()

        // Full size applies to row 0, the first fun-stuff row, every EPG row, and the first video
        // only when it comes before fun stuff or fun stuff is absent. For [EPG, VIDEO, PHOTO],
        // rows 1 and 2 are both full size. For [PHOTO, VIDEO], the video at 1 is not, because
        // firstFunStuffPosition is 0.
        val fullSizeImage = position == 0
                || firstFunStuffPosition == position
                || ((firstVideoPosition == position && (firstVideoPosition < firstFunStuffPosition || firstFunStuffPosition < 0))
                || item.contentType == ContentType.EPG)

        setupItemSize(holder, item, fullSizeImage)

        // EPG and other types get only sizing and click handling.
        when (item.contentType) {
            ContentType.VIDEO -> setupVideoItem(holder, item, position)
            ContentType.PHOTO -> setupSocialItem(holder, item, position)
            ContentType.GAME -> setupGameItem(holder, item, position)
            else -> {
            }
        }
        setupClickListeners(holder, position)
    }

    private fun bindAdItem(holder: InlineAdViewHolder, position: Int) {
        // The margins are computed from this ad's neighbours before the ad view is requested for
        // this position.
        val (topMargin, bottomMargin) = getAdViewMargins(position)
        ItemSizeUtil.setupMaxWidthItemSize(holder.adholder, holder.adContainer, topMargin, bottomMargin)
        holder.adView = inlineAdConfiguratorService.getInlineAdView(show.name, holder, position)
    }

    /**
     * Returns (top, bottom), and both sides use the top-margin dimension.
     */
    private fun getAdViewMargins(position: Int): Pair<Int, Int> {
        return Pair(
            if (isTopMarginNeeded(position)) egpDetailTopMargin else 0, if (isBottomMarginNeeded(position)) egpDetailTopMargin else 0
        )
    }

    /**
     * A bottom margin needs a following item that is not a video, and either row 0 or a previous
     * item that is not a video. For [PHOTO, AD, PHOTO], row 1 gets a margin; the last row never
     * does.
     */
    private fun isBottomMarginNeeded(position: Int): Boolean {
        return position + 1 < items.size && items[position + 1].contentType != ContentType.VIDEO &&
                (position == 0 || (items[position -1].contentType != ContentType.VIDEO && items[position].contentType != ContentType.EPG))
    }

    /**
     * The EPG check never matches here, because getAdViewMargins is only called for ADVERTISEMENT
     * rows, so the top margin depends on a preceding video.
     */
    private fun isTopMarginNeeded(position: Int): Boolean {
        return (position != 0 && items[position - 1].contentType == ContentType.VIDEO) || items[position].contentType == ContentType.EPG
    }

    /**
     * The flag chooses the full-size layout variant. Any ratio that is not matched explicitly
     * falls back to one-to-one sizing.
     */
    private fun setupItemSize(holder: ShowDetailContentViewHolder, item: ContentItem, isTitleShown: Boolean) {
        with(holder.itemView) {
            when (item.contentRatio) {
                ContentRatio.SIXTEENNINE -> ItemSizeUtil.setupSixteenNineItemSize(
                    findViewById<RelativeLayout>(R.id.contentHolder),
                    findViewById<ImageView>(R.id.frame), findViewById<ImageView>(R.id.contentImage), isTitleShown
                )
                ContentRatio.FOURTHREE -> ItemSizeUtil.setupFourThreeItemSize(
                    findViewById<RelativeLayout>(R.id.contentHolder),
                    findViewById<ImageView>(R.id.frame), findViewById<ImageView>(R.id.contentImage), isTitleShown
                )
                ContentRatio.DYNAMIC -> ItemSizeUtil.setupDynamicItemSize(
                    findViewById<RelativeLayout>(R.id.contentHolder),
                    findViewById<ImageView>(R.id.frame), findViewById<ImageView>(R.id.contentImage), isTitleShown
                )
                ContentRatio.ONEONE -> ItemSizeUtil.setupOneOneItemSize(
                    findViewById<RelativeLayout>(R.id.contentHolder),
                    findViewById<ImageView>(R.id.frame), findViewById<ImageView>(R.id.contentImage), isTitleShown
                )
                else -> ItemSizeUtil.setupOneOneItemSize(
                    findViewById<RelativeLayout>(R.id.contentHolder),
                    findViewById<ImageView>(R.id.frame), findViewById<ImageView>(R.id.contentImage), isTitleShown
                )
            }
        }
    }

    /**
     * Video rows get a title and duration overlay, a frame background, and possibly a section
     * title.
     */
    private fun setupVideoItem(holder: ShowDetailContentViewHolder, item: ContentItem, position: Int) {
        holder.itemView.apply {
            // inflate proper layout
            val inflated =
                LayoutInflater.from(context).inflate(R.layout.item_content_video, findViewById<RelativeLayout>(R.id.itemContent), true)
            // set title and duration
            inflated.findViewById<TextView>(R.id.videoItemTitle).text = item.title
            // The duration is divided by 1000 and then split into minutes and seconds. For
            // example, 125500 gives sec 125, which is formatted with 2 and 5.
            val sec = (item.duration / 1000).toInt()
            inflated.findViewById<TextView>(R.id.videoLength).text =
                formattedTimeText.format(sec / 60, sec % 60)

            //set background
            findViewById<RelativeLayout>(R.id.bottomContainer).gone()
            // The bottom text container belongs to fun-stuff rows, so video rows hide it.
            findViewById<ImageView>(R.id.frame).setImageResource(R.drawable.epg_f_background)
        }

        // A shortform video can be the first fun-stuff row, and that title takes precedence.
        // Otherwise the episodes title appears on the first video, under the same condition used
        // for fullSizeImage.
        if (position == firstFunStuffPosition) {
            holder.itemView.findViewById<RelativeLayout>(R.id.titleContainer).visible()
            funStuffTitle?.let {
                setupTitle(holder.itemView.context, it, holder.itemView.findViewById(R.id.title))
            } ?: run {
                // The fallback is a string resource key that setupTitle resolves, not display
                // text.
                setupTitle(holder.itemView.context, "fun_stuff", holder.itemView.findViewById(R.id.title))
            }
        } else if (position == firstVideoPosition && (firstVideoPosition < firstFunStuffPosition || firstFunStuffPosition < 0)) {
            holder.itemView.findViewById<RelativeLayout>(R.id.titleContainer).visible()
            episodesTitle?.let {
                setupTitle(holder.itemView.context, it, holder.itemView.findViewById(R.id.title))
            } ?: run {
                setupTitle(holder.itemView.context, "episodes", holder.itemView.findViewById(R.id.title))
            }

        }

        // DiskCacheStrategy.SOURCE caches the downloaded source data rather than resized results.
        Glide.with(holder.itemView.context).load(CustomImageSizeModelDisney(item.contentImageUrl, false))
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(holder.itemView.findViewById<ImageView>(R.id.contentImage))
    }

    /**
     * Photo rows reuse the fun-stuff text and heart setup and scale the image with fitCenter.
     */
    private fun setupSocialItem(holder: ShowDetailContentViewHolder, item: ContentItem, position: Int) {
        // set public text
        setupFunStuff(holder, position, item, holder.itemView.context)
        Glide.with(holder.itemView.context).load(CustomImageSizeModelDisney(item.contentImageUrl, true))
            .diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(holder.itemView.findViewById<ImageView>(R.id.contentImage))
    }

    /**
     * Game rows inflate their own overlay and load a square image.
     */
    private fun setupGameItem(holder: ShowDetailContentViewHolder, item: ContentItem, position: Int) {
        // inflate proper layout
        LayoutInflater.from(holder.itemView.context).inflate(R.layout.item_content_game, holder.itemView.findViewById<RelativeLayout>(R.id.itemContent), true)
        // set public text
        setupFunStuff(holder, position, item, holder.itemView.context)
        // The side length is the screen width minus both side margins; for example, 1080 - 48 - 48
        // gives a 984 by 984 override.
        val size = ScreenUtils.getScreenWidth() - egpDetailLeftMargin - egpDetailRightMargin
        Glide.with(holder.itemView.context).load(CustomImageSizeModelDisney(item.contentImageUrl, false))
            .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(size, size).into(holder.itemView.findViewById<ImageView>(R.id.contentImage))
    }

    /**
     * Neither setter notifies the adapter, so only rows bound afterwards show the new title.
     */
    fun setFunStuffTitle(title: String) {
        funStuffTitle = title
    }

    fun setEpisodesTitle(title: String) {
        episodesTitle = title
    }

    /**
     * Shared by photo and game rows: it applies theme colours, fills the title texts, wires the
     * heart and adds the fun-stuff section title.
     */
    private fun setupFunStuff(holder: ShowDetailContentViewHolder, position: Int, item: ContentItem, context: Context) {
        //theming
        holder.itemView.findViewById<ImageView>(R.id.heartButtonBg).let(holder::applyCurrentTheme)
        holder.itemView.findViewById<ImageView>(R.id.favoriteContainerFrameShadow)
            .setColorFilter(ThemeManager.getInstance().getCurrentTheme().shadeColor)
        // text
        holder.itemView.findViewById<RelativeLayout>(R.id.bottomContainer).visible()
        holder.itemView.findViewById<TextView>(R.id.bottomContainerTitle).text = item.title
        holder.itemView.findViewById<TextView>(R.id.bottomContainerShowTitle).text = item.showTitle

        // heart
        holder.itemView.findViewById<ImageView>(R.id.heartButton).setImageResource(R.drawable.fav_ux_heart_on)
        // The presenter's reaction stream goes to the holder with the heart view; onViewRecycled
        // releases it through clearDisposable.
        presenter.getReaction(item.id).let {
            holder.addReactionFlowable(it, item, holder.itemView.findViewById(R.id.heartButton))
        }

        // Photo and game rows at the first fun-stuff position carry the section title.
        if (firstFunStuffPosition == position) {
            holder.itemView.findViewById<RelativeLayout>(R.id.titleContainer).visibility = View.VISIBLE
            funStuffTitle?.let {
                setupTitle(context, it, holder.itemView.findViewById(R.id.title))
            } ?: run {
                setupTitle(context, "fun_stuff", holder.itemView.findViewById(R.id.title))
            }
        }
    }

    /**
     * The listeners capture the bind-time position and read items[position] when tapped. setItems
     * calls notifyDataSetChanged, so rows are rebound after the list changes.
     */
    private fun setupClickListeners(holder: ShowDetailContentViewHolder, position: Int) {
        // set click listeners
        holder.itemView.findViewById<RelativeLayout>(R.id.contentHolder).setOnClickListener { showItemClickListener.onClickItem(items[position], position) }

        // The third argument is the requested new state, the inverse of the item's current
        // isFavorited.
        holder.itemView.findViewById<FrameLayout>(R.id.heartButtonContainer).setOnClickListener {
            showItemClickListener.onClickHeart(
                items[position],
                holder.itemView.findViewById<ImageView>(R.id.heartButton),
                !items[position].isFavorited
            )
        }
    }

    /**
     * Builds a one-entry map from key to TextView and asks resourceUsingView to fill it. Default
     * strings for that key are supplied from the app package's resources.
     */
    private fun setupTitle(context: Context, key: String, textView: TextView) {
        val mappedTextViews = hashMapOf(key to textView)
        resourceUsingView.getTexts(
            mappedTextViews,
            ResourceUtils.provideDefaultStringResources(context, context.packageName, mappedTextViews.keys.toList())
        )
    }

    override fun getItemCount() = items.size

    /**
     * Both markers reset to -1 before scanning, so a list without a match leaves -1.
     */
    fun setItems(contentItems: List<ContentItem>, filtered: Boolean) {
        items.clear()
        items.addAll(contentItems)
        firstFunStuffPosition = -1
        firstVideoPosition = -1
        for (i in 0 until contentItems.size) {
            val item = items[i]
            // In unfiltered mode a shortform video also counts as fun stuff. For [longform VIDEO,
            // shortform VIDEO, PHOTO], this gives 1 when unfiltered and 2 when filtered, while
            // firstVideoPosition is 0 in both cases.
            if ((item.contentType !=  ContentType.VIDEO && item.contentType !=  ContentType.EPG && item !is AdContentItem)
                || (!filtered && item.contentType == ContentType.VIDEO && item.kalturaTypeGroup == "shortform")) {
                firstFunStuffPosition = i
                break
            }
        }
        for (i in 0 until contentItems.size) {
            if (contentItems[i].contentType == ContentType.VIDEO) {
                firstVideoPosition = i
                break
            }
        }
        // A full refresh is used because replacing the list can change every position and the two
        // markers.
        notifyDataSetChanged()
    }
    companion object {
        /**
         * View type ids returned by getItemViewType and checked in onCreateViewHolder.
         */
        private const val CONTENT_TYPE = 0
        private const val AD_TYPE = 1

    }
}

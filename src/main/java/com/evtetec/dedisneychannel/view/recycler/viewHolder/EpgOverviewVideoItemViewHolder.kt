/*
 * Binds one on-air video entry to a list row. bindVideoItem sizes the holder to 16:9, tints its
 * background, shows a theme-tinted play button, sets the click action and loads the image with
 * Glide. It then starts a LivestreamRestrictionTimer and hands it this holder as its
 * LivestreamRestrictableView, whose two overrides hide or show the play button and remove or
 * restore the click action. The stored click lambda links the bind step to those overrides.
 * cleanUp stops the timer and clears the Glide request when the row is released.
 */
package com.evtetec.dedisneychannel.view.recycler.viewHolder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.target.Target
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.image.CustomImageSizeModelDisney
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.services.restriction.LivestreamRestrictionTimer
import com.evtetec.dedisneychannel.view.ThemeManager
import com.evtetec.dedisneychannel.view.adapters.EpgItemClickListener
import com.evtetec.dedisneychannel.view.interfaces.LivestreamRestrictableView
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils
import com.evtetec.dedisneychannel.view.utils.DrawableUtils
import com.evtetec.dedisneychannel.view.utils.ItemSizeUtil
import com.evtetec.dedisneychannel.view.utils.invisible
import com.evtetec.dedisneychannel.view.utils.visible

class EpgOverviewVideoItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LivestreamRestrictableView {

    /**
     * Stored so allowLivestream can reattach the same action after restrictLivestream removed it;
     * it is lateinit, so allowLivestream before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoHolderClickListener: () -> Unit
    /**
     * Created lazily on first access, so each holder uses one timer across all its rebinds.
     */
    private val livestreamRestrictionTimer: LivestreamRestrictionTimer by lazy { LivestreamRestrictionTimer() }

    /**
     * The click lambda reads this property when it runs, so after a rebind a click reports the
     * newest item.
     */
    private lateinit var onAirVideoItem: OnAirVideoItem

    //region Public API
    fun bindVideoItem(item: OnAirVideoItem, epgItemClickListener: EpgItemClickListener, position: Int) {
        // Set first because every setup call below reads it.
        this.onAirVideoItem = item

        setupVideoHolder()
        setupPlayButton(epgItemClickListener, position)
        setupVideoImage()

        // Started last, after the click lambda is stored, so an allowLivestream call always finds
        // it set.
        livestreamRestrictionTimer.start(this)
    }

    fun cleanUp() {
        livestreamRestrictionTimer.kill()
        // Cancels any pending load so a recycled row does not receive an image meant for an
        // earlier item.
        Glide.clear(itemView.findViewById<ImageView>(R.id.egpItemVideoImage))
    }
    //endregion

    //region LivestreamRestrictableView Overrides
    override fun restrictLivestream() {
        val epgItemPlayButton = itemView.findViewById<ImageView>(R.id.epgItemPlayButton)
        epgItemPlayButton.invisible()

        // Passing null removes the handler, so taps on the holder do nothing while restricted.
        itemView.findViewById<RelativeLayout>(R.id.epgItemVideoHolder).setOnClickListener(null)
    }

    override fun allowLivestream() {
        val epgItemPlayButton = itemView.findViewById<ImageView>(R.id.epgItemPlayButton)
        epgItemPlayButton.visible()

        // Wraps the lambda stored at bind time, which still carries the position and listener of
        // the last bind.
        itemView.findViewById<RelativeLayout>(R.id.epgItemVideoHolder).setOnClickListener { videoHolderClickListener.invoke() }
    }
    //endregion

    //region Private Helpers
    private fun setupVideoHolder() {
        val epgItemVideoHolder = itemView.findViewById<RelativeLayout>(R.id.epgItemVideoHolder)
        val epgItemVideoBackground = itemView.findViewById<ImageView>(R.id.epgItemVideoBackground)

        ItemSizeUtil.setupSixteenNineItemSize(epgItemVideoHolder, null, epgItemVideoBackground, false)

        val videoItemBackground = itemView.findViewById<ImageView>(R.id.epgItemVideoBackground)
        AnimationsUtils.changeImageViewBackgroundColorSimple(videoItemBackground, onAirVideoItem.backgroundColor)
    }

    /**
     * apply makes itemView the receiver, so the unqualified findViewById calls search itemView and
     * the function returns itemView.
     */
    private fun setupPlayButton(epgItemClickListener: EpgItemClickListener, position: Int): View = itemView.apply {
        val currentTheme = ThemeManager.getInstance().currentTheme
        AnimationsUtils.changeImageViewBackgroundColorSimple(findViewById<ImageView>(R.id.epgItemPlayButton), currentTheme.backgroundColor)

        with(findViewById<ImageView>(R.id.epgItemPlayButton)) {
            // Shown again on every bind because a restriction on the recycled view may have hidden
            // it.
            visible()
            background.alpha = DrawableUtils.SEMI_TRANSPARENT_ALPHA
        }

        // The position is captured at bind time and is not refreshed if the row moves without a
        // rebind.
        val videoHolderClickListener: () -> Unit = { epgItemClickListener.onItemClick(onAirVideoItem.contentItem, position) }
        findViewById<RelativeLayout>(R.id.epgItemVideoHolder).setOnClickListener { videoHolderClickListener.invoke() }

        // Qualified this is needed because the local val of the same name shadows the property.
        this@EpgOverviewVideoItemViewHolder.videoHolderClickListener = videoHolderClickListener
    }

    private fun setupVideoImage(): Target<GlideDrawable>? {
        // With no URL it returns null and starts no load.
        onAirVideoItem.imageUrl ?: return null

        return Glide.with(itemView.context)
                .load(CustomImageSizeModelDisney(onAirVideoItem.imageUrl!!, false))
                .fitCenter()
                .into(itemView.findViewById<ImageView>(R.id.egpItemVideoImage))
    }
    //endregion

    //region Nested Classes
    class OnAirVideoItem(val backgroundColor: Int,
                         val imageUrl: String?,
                         val contentItem: ContentItem) : ContentItem()
    //endregion
}

/*
 * Binds one content item into a recycler cell: it sizes the cell by the item's aspect ratio, fills
 * in the title and running time, and starts two Glide image loads. `bind` must run before anything
 * else, because every private helper reads the `item` field that `bind` stores. `cleanUp` cancels
 * both image loads so that a recycled cell does not later receive a bitmap meant for an earlier
 * item. The hero image's listener shows or hides its view depending on whether that load succeeds.
 */
package com.evtetec.dedisneychannel.view.recycler.viewHolder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.image.CustomImageSizeModelDisney
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.view.enums.ContentRatio
import com.evtetec.dedisneychannel.view.utils.ItemSizeUtil

import java.util.concurrent.TimeUnit

class ContentItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set only by `bind`; reading it earlier throws UninitializedPropertyAccessException, so every
     * helper depends on `bind` having run first.
     */
    private lateinit var item: ContentItem

    /**
     * Sizing runs before the images load, so the preview view already has its final dimensions
     * when Glide targets it.
     */
    fun bind(item: ContentItem, isTitleShown: Boolean) {
        this.item = item

        setHolderSize(isTitleShown)

        itemView.findViewById<TextView>(R.id.videoItemTitle).text = item.title

        setVideoLength()

        loadContentImage()

        loadHeroImage()
    }

    /**
     * Clears pending or finished Glide requests on both image views so a reused cell does not
     * later show an image from its previous item.
     */
    fun cleanUp() {
        Glide.clear(itemView.findViewById<ImageView>(R.id.videoPreview))
        Glide.clear(itemView.findViewById<ImageView>(R.id.showImage))
    }

    /**
     * Splits the millisecond duration into whole minutes and leftover seconds, for example 125000
     * ms gives 125 s, which is 2 min 5 sec; minutes are not capped, so 3700000 ms gives 61 min 40
     * sec.
     */
    private fun setVideoLength(){
        val min = TimeUnit.MILLISECONDS.toSeconds(item.duration) / 60
        val sec = TimeUnit.MILLISECONDS.toSeconds(item.duration) % 60

        itemView.findViewById<TextView>(R.id.videoLength).text = itemView.context.getString(R.string.formatted_time, min, sec)
    }

    /**
     * The false flag on the size model separates this preview request from the hero request, which
     * passes true; RESULT caches the transformed image on disk rather than the source.
     */
    private fun loadContentImage() = Glide.with(itemView.context).load(CustomImageSizeModelDisney(
            item.contentImageUrl, false))
            .diskCacheStrategy(DiskCacheStrategy.RESULT)
            .into(itemView.findViewById<ImageView>(R.id.videoPreview))

    /**
     * Loads the hero image only when both the show and its hero image are present; otherwise no
     * request starts and the method returns null instead of a Glide target.
     */
    private fun loadHeroImage(): Target<GlideDrawable>? {
        item?.show?.heroImage?.let {
            return Glide.with(itemView.context).load(CustomImageSizeModelDisney(it, true))
                    .listener(object : RequestListener<CustomImageSizeModelDisney, GlideDrawable> {
                        override fun onException(e: Exception, model: CustomImageSizeModelDisney,
                                                 target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                            // INVISIBLE hides the image but keeps its layout space, so the cell
                            // does not shift when a hero image fails to load.
                            itemView.findViewById<ImageView>(R.id.showImage).visibility = View.INVISIBLE
                            // Returning false lets Glide carry on with its default failure
                            // handling after the view has been hidden.
                            return false
                        }

                        override fun onResourceReady(resource: GlideDrawable, model: CustomImageSizeModelDisney,
                                                     target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            itemView.findViewById<ImageView>(R.id.showImage).visibility = View.VISIBLE
                            // Returning false lets Glide still place the drawable into the target;
                            // the listener only changes visibility.
                            return false
                        }
                    })
                    .into(itemView.findViewById<ImageView>(R.id.showImage))
        }

        return null
    }

    /**
     * Picks the ItemSizeUtil layout routine that matches the item's ratio; every branch passes the
     * same holder, frame and preview views plus the title flag.
     */
    private fun setHolderSize(isTitleShown: Boolean) {
        when (item.contentRatio) {
            ContentRatio.ONEONE -> {
                ItemSizeUtil.setupOneOneItemSize(itemView.findViewById<RelativeLayout>(R.id.videoItemHolder),
                        itemView.findViewById<ImageView>(R.id.videoItemFrame),
                        itemView.findViewById<ImageView>(R.id.videoPreview),
                        isTitleShown)
            }
            ContentRatio.FOURTHREE -> {
                ItemSizeUtil.setupFourThreeItemSize(itemView.findViewById<RelativeLayout>(R.id.videoItemHolder),
                        itemView.findViewById<ImageView>(R.id.videoItemFrame),
                        itemView.findViewById<ImageView>(R.id.videoPreview),
                        isTitleShown)
            }

            ContentRatio.DYNAMIC -> {
                ItemSizeUtil.setupDynamicItemSize(itemView.findViewById<RelativeLayout>(R.id.videoItemHolder),
                        itemView.findViewById<ImageView>(R.id.videoItemFrame),
                        itemView.findViewById<ImageView>(R.id.videoPreview),
                        isTitleShown)
            }

            ContentRatio.SIXTEENNINE -> {
                ItemSizeUtil.setupSixteenNineItemSize(itemView.findViewById<RelativeLayout>(R.id.videoItemHolder),
                        itemView.findViewById<ImageView>(R.id.videoItemFrame),
                        itemView.findViewById<ImageView>(R.id.videoPreview),
                        isTitleShown)
            }

            else -> {
                ItemSizeUtil.setupOneOneItemSize(itemView.findViewById<RelativeLayout>(R.id.videoItemHolder),
                        itemView.findViewById<ImageView>(R.id.videoItemFrame),
                        itemView.findViewById<ImageView>(R.id.videoPreview),
                        isTitleShown)
            }
        }
    }
}

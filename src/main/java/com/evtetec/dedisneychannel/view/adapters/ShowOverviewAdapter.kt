/*
 * Shows a fixed list of shows as image tiles, loading each hero image with Glide and reporting
 * taps through the onShowClick lambda.
 */
package com.evtetec.dedisneychannel.view.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.UiShowModel
import com.evtetec.dedisneychannel.model.image.CustomImageSizeModelDisney

class ShowOverviewAdapter(internal val items: List<UiShowModel>, private val onShowClick: (item: UiShowModel) -> Unit) : RecyclerView.Adapter<ShowOverviewAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_show, parent, false)

        val width = view.layoutParams.width

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position].heroImageUrl)
    }

    /**
     * Cancels Glide's load into the tile image when its holder is recycled, before the holder is
     * bound to another show.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        Glide.clear(holder.itemView.findViewById<ImageView>(R.id.showImage))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(heroImage: String?){
            itemView.apply {

                // When the URL is null, no load is started for this tile.
                heroImage?.let {
                    Glide.with(context).load(CustomImageSizeModelDisney(it, true)).into(findViewById<ImageView>(R.id.showImage))
                }

                // The listener is set again on every bind and reads adapterPosition at tap time.
                // It ignores taps while the holder has no position, so the item passed is the one
                // currently at that row.
                setOnClickListener{
                    if (adapterPosition != RecyclerView.NO_POSITION) onShowClick(items[adapterPosition])
                }
            }
        }
    }
}

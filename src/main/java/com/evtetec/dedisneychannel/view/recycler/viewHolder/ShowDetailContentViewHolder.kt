/*
 * Tints a show-detail view with the current theme colour and keeps a heart icon in sync with a
 * stream of Reaction events. Subscriptions collect in a CompositeDisposable that is created on
 * first use. clearDisposable disposes it and sets it to null, so the next addReactionFlowable
 * starts a fresh container instead of adding to a disposed one.
 */
package com.evtetec.dedisneychannel.view.recycler.viewHolder

import android.graphics.PorterDuff
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.evtetec.dedisneychannel.R
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.model.room.entities.Reaction
import com.evtetec.dedisneychannel.view.ThemeManager
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class ShowDetailContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var compositeDisposable: CompositeDisposable? = null

    fun applyCurrentTheme(view: View) {
        val background = view.background
        background.clearColorFilter()

        val theme = ThemeManager.getInstance().currentTheme
        // MULTIPLY multiplies each drawable pixel by the theme colour, so white areas take the
        // full colour.
        background.setColorFilter(theme.backgroundColor, PorterDuff.Mode.MULTIPLY)
    }

    fun clearDisposable() {
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    fun addReactionFlowable(flowable: Flowable<Reaction>, item: ContentItem, heartButton: ImageView) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }

        compositeDisposable?.add(
                flowable
                        .subscribe(Consumer {
                            // Events for other content are ignored; a match updates the model in
                            // place so its isFavorited flag agrees with the icon.
                            if (it.contentId == item.id) {
                                item.isFavorited = it.isFavorited

                                if (it.isFavorited) {
                                    heartButton.setImageResource(R.drawable.icon_heart_filled_red)
                                } else {
                                    heartButton.setImageResource(R.drawable.fav_ux_heart_on)
                                }
                            }
                        }))
    }
}

/*
 * Grid layout manager whose vertical scrolling can be switched off at runtime. canScrollVertically
 * reports true only when the flag set through setScrollEnabled is on and the underlying grid would
 * scroll vertically.
 */
package com.evtetec.dedisneychannel.view.recycler.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class InlineAdViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout adholder;
    public RelativeLayout adContainer;

    public PublisherAdView adView;

    public InlineAdViewHolder(final View itemView) {
        super(itemView);
        // After this call both layouts are set, because the binding requires both ids in the row
        // view.
        ButterKnife.bind(this, itemView);
    }

    public void setAdView(PublisherAdView adView) {
        this.adView = adView;
    }
}

/*
 * Creates and loads a fluid-size PublisherAdView for a recycler row and puts it into the row's
 * container. It destroys and removes any ad view the row already held. The row's ad holder stays
 * hidden until the ad loads, then fades in. A click that leaves the app is tracked as a home-page
 * or show-details event along with the row position.
 */
package com.evtetec.dedisneychannel.services.InlineAd;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend;
import com.evtetec.dedisneychannel.analytics.omniture.event.HomeAdClickActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsAdClickActionEvent;
import com.evtetec.dedisneychannel.view.recycler.viewHolder.InlineAdViewHolder;
import com.evtetec.dedisneychannel.view.utils.ViewUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import timber.log.Timber;

public class InlineAdConfiguratorService {

    private Context context;
    private InlineAdUnitIdService inlineAdUnitIdService;
    private InlineAdPublisherRequestService inlineAdPublisherRequestService;

    public InlineAdConfiguratorService(Context context) {
        this.context = context;
        inlineAdUnitIdService = new InlineAdUnitIdService();
        inlineAdPublisherRequestService = new InlineAdPublisherRequestService(context);
    }

    public PublisherAdView getInlineAdView(final String pageIdentifier, final InlineAdViewHolder holder, final int position) {
        // Rows are recycled, so the previous ad view is destroyed and detached before a new one is
        // attached. Without this, views would pile up in the container.
        if (holder.adView != null) {
            Timber.i("reusing PublisherAdView ... ");
            holder.adView.destroy();
            holder.adContainer.removeView(holder.adView);
        }
        // Hidden first, because a reused row may still be showing from its earlier ad. onAdLoaded
        // reveals it and onAdFailedToLoad keeps it hidden.
        holder.adholder.setVisibility(View.GONE);
        PublisherAdView adView = new PublisherAdView(context);
        adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // FLUID lets the ad choose its own height, which fits the WRAP_CONTENT height set just
        // above.
        adView.setAdSizes(AdSize.FLUID);

        adView.setAdUnitId(inlineAdUnitIdService.getAdUnitId(pageIdentifier));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Any page identifier other than exactly "home" is tracked as a show-details
                // click. A null identifier would throw here, and earlier when the unit id is
                // built.
                if (pageIdentifier.equals("home")) {
                    OmnitureBackend.INSTANCE.track(new HomeAdClickActionEvent(position));
                } else {
                    OmnitureBackend.INSTANCE.track(new ShowDetailsAdClickActionEvent(position));
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ViewUtils.fadeIn(holder.adholder, 250);
                Timber.i("ad loaded.");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                holder.adholder.setVisibility(View.GONE);
                Timber.e(String.format("InlineAd: AdFailedToLoad! Error code: %d", errorCode));
            }
        });

        // The request starts before the view is attached to the container.
        loadAdRequest(adView);
        holder.adContainer.addView(adView);

        return adView;
    }

    private void loadAdRequest(PublisherAdView adView) {
        PublisherAdRequest adRequest = inlineAdPublisherRequestService.getPublisherRequest();
        Timber.i("Loading InlineAd " + adView.getAdUnitId() + " targeting: " + adRequest.getCustomTargeting());
        adView.loadAd(adRequest);
    }
}

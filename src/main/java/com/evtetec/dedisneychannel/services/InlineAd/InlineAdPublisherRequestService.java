/*
 * Builds the PublisherAdRequest for inline ads, carrying custom targeting for the app version name
 * and the fixed "disneycms" value "twc-app".
 */
package com.evtetec.dedisneychannel.services.InlineAd;

import android.content.Context;

import com.evtetec.dedisneychannel.services.AppVersionService;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class InlineAdPublisherRequestService {

    private Context context;
    private AppVersionService appVersionService;

    public InlineAdPublisherRequestService(Context context) {
        appVersionService = new AppVersionService();
        this.context = context;
    }

    public PublisherAdRequest getPublisherRequest() {
        // Falls back to an empty version string when no context was given, so a request is still
        // built.
        String versionName = context != null ? appVersionService.getAppVersionName(context) : "";

        PublisherAdRequest.Builder adBuilder = new PublisherAdRequest.Builder();
        adBuilder.addCustomTargeting("version", versionName);
        adBuilder.addCustomTargeting("disneycms", "twc-app");

        PublisherAdRequest adRequest = adBuilder.build();

        return adRequest;
    }
}

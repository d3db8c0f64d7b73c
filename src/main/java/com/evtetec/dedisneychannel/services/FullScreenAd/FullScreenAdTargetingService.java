/*
 * Builds the AdRequest used for full-screen ads. It attaches an AdMob network-extras bundle that
 * holds the app version name and a fixed "disneycms" value of "twc-app".
 */
package com.evtetec.dedisneychannel.services.FullScreenAd;

import android.content.Context;
import android.os.Bundle;

import com.evtetec.dedisneychannel.services.AppVersionService;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import timber.log.Timber;

public class FullScreenAdTargetingService {

    private Context context;

    public FullScreenAdTargetingService(Context context) {
        this.context = context;
    }

    public AdRequest getFullScreenAdTargetedRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        Bundle bundle = new Bundle();
        AppVersionService appVersionService = new AppVersionService();
        // A null context still gives a request, with an empty version string.
        bundle.putString("version", context != null ? appVersionService.getAppVersionName(context) : "");
        bundle.putString("disneycms", "twc-app");

        AdRequest adRequest = builder
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                .build();

        Timber.i("AdRequest with network extras " + bundle);

        return adRequest;
    }
}

/*
 * Wraps a Google Mobile Ads custom template ad into a FullScreenNativeAd of a fixed
 * AdvertisementType. It copies the template's named assets: background image, title text,
 * third-party URL, and either a foreground image or a Kaltura video id.
 */
package com.evtetec.dedisneychannel.presenter.wrapper;

import com.evtetec.dedisneychannel.model.entities.FullScreenNativeAd;
import com.evtetec.dedisneychannel.view.enums.AdvertisementType;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import io.reactivex.functions.Function;

public class FullScreenNativeAdConverter implements Function<NativeCustomTemplateAd, FullScreenNativeAd> {

    private AdvertisementType type;

    public FullScreenNativeAdConverter(AdvertisementType type) {
        this.type = type;
    }

    @Override
    public FullScreenNativeAd apply(NativeCustomTemplateAd nativeCustomTemplateAd) {
        FullScreenNativeAd nativeAd = new FullScreenNativeAd();

        nativeAd.setNativeAd(nativeCustomTemplateAd);
        nativeAd.setType(type);
        nativeAd.setBackgroundImage(nativeCustomTemplateAd.getImage("bgimage"));

        // A missing "Advertisement" text becomes an empty title.
        if(nativeCustomTemplateAd.getText("Advertisement") != null)
            nativeAd.setTitle(nativeCustomTemplateAd.getText("Advertisement").toString());
        else nativeAd.setTitle("");

        // Null when the template has no "3rdparty" text.
        String externalPartyUrl = nativeCustomTemplateAd.getText("3rdparty") != null ?
                nativeCustomTemplateAd.getText("3rdparty").toString() : null;

        nativeAd.setExternalPartyUrl(externalPartyUrl);

        // IMAGE ads take the "fgimage" asset; every other type must carry a "videoasset" text,
        // because it is converted to a string without a null check.
        if(AdvertisementType.IMAGE.equals(type))
            nativeAd.setForegroundImage(nativeCustomTemplateAd.getImage("fgimage"));
        else nativeAd.setKalturaId(nativeCustomTemplateAd.getText("videoasset").toString());

        return nativeAd;
    }
}

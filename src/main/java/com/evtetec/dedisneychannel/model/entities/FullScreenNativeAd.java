package com.evtetec.dedisneychannel.model.entities;

import com.evtetec.dedisneychannel.model.fullScreenNativeAds.FullscreenNativeAdKeys;
import com.evtetec.dedisneychannel.view.enums.AdvertisementType;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

/**
 * Wrapper of full screen native ad
 */

public class FullScreenNativeAd {
     /**
      * All fields start null and are filled only through the setters; nothing here checks that the
      * ad is complete before use.
      */
     private String title;
     private String kalturaId;
     private String externalPartyUrl;
     private NativeAd.Image backgroundImage;
     private NativeAd.Image foregroundImage;
     private AdvertisementType type;
     /**
      * The template that performClick forwards to; the images and texts above are read from it but
      * kept separately.
      */
     private NativeCustomTemplateAd nativeAd;


    /**
     * @return ad background image
     */
    public NativeAd.Image getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * set the ad background image
     * @param backgroundImage
     */
    public void setBackgroundImage(NativeAd.Image backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * @return ad title
     */
    public String getTitle() {
        return title;
    }

    /**
     * set the ad title
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return kaltura id of the ad
     */
    public String getKalturaId() {
        return kalturaId;
    }

    /**
     * set kaltura id of the ad
     * @param kalturaId
     */
    public void setKalturaId(String kalturaId) {
        this.kalturaId = kalturaId;
    }

    /**
     * @return ad foreground image for image category
     */
    public NativeAd.Image getForegroundImage() {
        return foregroundImage;
    }

    /**
     * set the ad foreground image for the image category
     * @param foregroundImage
     */
    public void setForegroundImage(NativeAd.Image foregroundImage) {
        this.foregroundImage = foregroundImage;
    }

    /**
     * @return ad template
     */
    public NativeCustomTemplateAd getNativeAd() {
        return nativeAd;
    }

    /**
     * set the ad template
     * @param nativeAd
     */
    public void setNativeAd(NativeCustomTemplateAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * @return type of the ad
     */
    public AdvertisementType getType() {
        return type;
    }

    /**
     * set the type of the ad
     * @param type
     */
    public void setType(AdvertisementType type) {
        this.type = type;
    }

    /**
     * @return url of the actual third party of an ad
     */
    public String getExternalPartyUrl() {
        return externalPartyUrl;
    }

    /**
     * set the url of the third party of the ad
     * @param externalPartyUrl
     */
    public void setExternalPartyUrl(String externalPartyUrl) {
        this.externalPartyUrl = externalPartyUrl;
    }

    /**
     *   perform the click on the controlled native template based on ad type
     *   the click is triggered through code, not by the user interaction
     */
    public void performClick(){
        // Only IMAGE ads click the foreground image asset; every other type, including a null
        // type, clicks the video asset. The wrapped template must be set first, or this throws a
        // NullPointerException.
        if(AdvertisementType.IMAGE.equals(getType())){
            getNativeAd().performClick(FullscreenNativeAdKeys.foregroundImageKey);
        }else{
            getNativeAd().performClick(FullscreenNativeAdKeys.videoAssetKey);
        }
    }
}

package com.evtetec.dedisneychannel.model.fullScreenNativeAds;

/**
 * Keys for the placeholders within full screen native ad template
 */
public interface FullscreenNativeAdKeys {
     /**
      * These must match the asset names defined in the ad server's custom template.
      */
     String advertisementKey = "Advertisement";
     String backgroundImageKey = "bgimage";
     String foregroundImageKey = "fgimage";
     String videoAssetKey = "videoasset";
     String thirdPartyKey = "3rdparty";
}

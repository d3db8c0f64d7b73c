/*
 * Looks up the full-screen ad unit id and the image and video template ids from Configs. Each
 * lookup takes the key name stored in Configs and passes it to getString together with a fixed
 * constant name.
 */
package com.evtetec.dedisneychannel.services.FullScreenAd;

import com.evtetec.dedisneychannel.model.config.Configs;

public class FullScreenAdUnitIdService {

    public String getAdUnitId() {
        String cfgKey = Configs.getInstance().advertsGoogleUnitIdFullScreen;
        return Configs.getInstance().getString(cfgKey, "GOOGLE_AD_UNITID_FULL_SCREEN");
    }

    public String getImageTemplateId() {
        String cfgKey = Configs.getInstance().advertsGoogleImageTemplateId;
        return Configs.getInstance().getString(cfgKey, "GOOGLE_AD_IMAGE_TEMPLATE_ID");
    }

    public String getVideoTemplateId() {
        String cfgKey = Configs.getInstance().advertsGoogleImageVideoTemplateId;
        return Configs.getInstance().getString(cfgKey, "GOOGLE_AD_VIDEO_TEMPLATE_ID");
    }
}

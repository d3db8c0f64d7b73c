/*
 * Builds an inline ad unit id from the configured native prefix, a slash, and the page identifier
 * after StringUtils.formatName.
 */
package com.evtetec.dedisneychannel.services.InlineAd;

import com.evtetec.dedisneychannel.model.config.Configs;
import com.evtetec.dedisneychannel.view.utils.StringUtils;

public class InlineAdUnitIdService {

    public String getAdUnitId(String pageIdentifier) {
        String nativeCfgKey = Configs.getInstance().advertsGoogleUnitIdNative;
        String prefix = Configs.getInstance().getString(nativeCfgKey, "GOOGLE_AD_UNITID_NATIVE");

        // For a prefix P and page "home", the result is "P/" followed by formatName("home").
        return prefix + "/" + StringUtils.formatName(pageIdentifier);
    }
}

package com.evtetec.dedisneychannel.view.video;

import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

/**
 * Utilities class.
 */
public class VideoPlayerUtils {
    /**
     * Creates IMA settings.
     *
     * @return IMA SDK settings with the localized language set.
     */
    public static ImaSdkSettings createImaSettings() {
        // The language comes from a localized string resource, so ads follow the app's locale
        // rather than the device's.
        ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();
        settings.setLanguage(LocaleHelper.getString(R.string.IMA_LANGUAGE));
        return settings;
    }
}

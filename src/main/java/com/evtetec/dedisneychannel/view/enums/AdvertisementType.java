/*
 * Maps an integer ad type code to IMAGE or VIDEO and each type to its display string resource.
 */
package com.evtetec.dedisneychannel.view.enums;

import com.evtetec.dedisneychannel.R;

public enum AdvertisementType {
    IMAGE, VIDEO;

    public static AdvertisementType getType(int id){
        AdvertisementType adType = IMAGE;
        // Only 1 maps to VIDEO; 0, negative or any other code falls back to IMAGE.
        switch (id){
            case 1:
                adType = VIDEO;
                break;
        }

        return adType;
    }

    public static int getStringId(AdvertisementType type){
        int id = 0;

        switch (type){
            case IMAGE:
                id = R.string.page_nativead_type_image;
                break;
            case VIDEO:
                id = R.string.page_nativead_type_video;
                break;
        }
        return id;
    }
}

/*
 * Lists the aspect ratios content can take and converts them to and from integer codes: 0
 * MAXWIDTH, 1 ONEONE, 4 FOURTHREE, 16 SIXTEENNINE, 99 DYNAMIC.
 */
package com.evtetec.dedisneychannel.view.enums;

public enum ContentRatio {
    ONEONE, FOURTHREE, SIXTEENNINE, MAXWIDTH, DYNAMIC;

    public static ContentRatio getContentRatio(int ratioNum){
        ContentRatio ratio;

        switch (ratioNum){
            case 0:
                ratio = MAXWIDTH;
                break;
            case 1:
                ratio = ONEONE;
                break;
            case 4:
                ratio = FOURTHREE;
                break;
            case 16:
                ratio = SIXTEENNINE;
                break;
            case 99:
                ratio = DYNAMIC;
                break;
            // Unknown codes become ONEONE, so 7 maps to ONEONE and back to 1; round trips hold
            // only for the five listed codes.
            default:
                ratio = ONEONE;
                break;
        }
        return ratio;
    }

    public static int getInt(ContentRatio contentRatio){
        int ratio;

        switch (contentRatio){
            case MAXWIDTH:
                ratio = 0;
                break;
            case ONEONE:
                ratio = 1;
                break;
            case FOURTHREE:
                ratio = 4;
                break;
            case SIXTEENNINE:
                ratio = 16;
                break;
            case DYNAMIC:
                ratio = 99;
                break;
            default:
                ratio = 1;
                break;
        }
        return ratio;
    };
}

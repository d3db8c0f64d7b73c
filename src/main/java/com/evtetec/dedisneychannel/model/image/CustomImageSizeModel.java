package com.evtetec.dedisneychannel.model.image;

/**
 * Custom Image Size Model to build image URLs for the requested sizes
 */
public interface CustomImageSizeModel {
    /**
     * Implementations may ignore one of the two sizes and may return null.
     */
    public String requestCustomSizeUrl(int width, int height);
}

package com.evtetec.dedisneychannel.model.image;

/**
 * Sub Class of CustomImageSizeModel for Disney TV
 */
public class CustomImageSizeModelDisney implements CustomImageSizeModel{
    String baseImageUrl;
    boolean resizeGif = false;

    public CustomImageSizeModelDisney(String baseImageUrl, boolean resizeGif) {
        this.baseImageUrl = baseImageUrl;
        this.resizeGif = resizeGif;
    }

    /**
     * returns the correct image URL with the size changes
     *
     * @param width  requested width
     * @param height requested height
     * @return correct image URL
     */
    @Override
    public String requestCustomSizeUrl(int width, int height) {
        // Any URL containing ".gif" anywhere, including the query string, is returned unchanged
        // unless resizeGif is set.
        if (baseImageUrl != null && baseImageUrl.contains(".gif") && !resizeGif) { // Do not resize the gif files
            return baseImageUrl;            // Return the url as it is
        }
        else {
            String customURL = null;
            // A null base URL skips both branches, so the method returns null.
            if (baseImageUrl != null && baseImageUrl.contains(".akamaized.net/media")) { // Akamized URL
                customURL = getAkamaizedResizedContentImageUrl(baseImageUrl, width);
            } else if (baseImageUrl != null) { // Lumiere URL
                customURL = getLumiereResizedContentImageUrl(baseImageUrl, width);
            }

            return customURL;
        }
    }

    /**
     * Builds the akamaized image url resized to the requested width using the "?resize=width:*" syntax.
     *
     * @param contentImageUrl URL of the image
     * @param width           requested width
     * @return image url  which has already been resized
     */
    private String getAkamaizedResizedContentImageUrl(String contentImageUrl, int width) {
        // For example, "a.jpg?resize=800:*" with width 400 gives "a.jpg?resize=400:*", while width
        // 1000 keeps the URL unchanged.
        String[] separatedResizeSyntax = contentImageUrl.split("\\?resize=");
        if (separatedResizeSyntax.length == 2) {
            String[] separatedWidth = separatedResizeSyntax[1].split("\\:");
            if (separatedWidth.length == 2) {
                if (!separatedWidth[0].equals("*")) {
                    // A non-numeric width throws a NumberFormatException.
                    if (Integer.parseInt(separatedWidth[0]) < width) {
                        return contentImageUrl; //we should not resize a smaller image to a bigger one
                    }
                }
            }
        }
        // Anything after the resize value is dropped.
        return separatedResizeSyntax[0] + "?resize=" + width + ":*";
    }

    /* Builds the lumiere image url resized to the requested width using the "width" query param.
    * if there is no parameter for width , include it
    * other parameters except height are kept
    * an existing width is lowered to the requested width, height is removed
    * @param contentImageUrl
    * @param width
    * @return image url  which has already been resized
    */
    private String getLumiereResizedContentImageUrl(String contentImageUrl, int width) {
        // For example, "a.jpg?width=800&height=600&q=1" with width 400 gives
        // "a.jpg?width=400&q=1".
        String[] getSymbolSplit = contentImageUrl.split("\\?");

        if(getSymbolSplit.length == 1) { // No Params
            return contentImageUrl + "?width=" + width;
        }
        else if(getSymbolSplit.length == 2) { // Contains Params
            boolean widthFlag = false;                      // Flag for width param check
            String[] otherParams = getSymbolSplit[1].split("\\&");  // Split other params
            String finalString = getSymbolSplit[0] + "?";           // Url in final form
            for(int i = 0; i < otherParams.length; i++) {      // Check for width height and remove height if present
                // A dropped height still leaves its "&", so "a?height=5&q=1" becomes "a?&q=1".
                if(i != 0)
                    finalString = finalString + "&";

                // This contains check also matches names that end in "width=", such as
                // "maxwidth=".
                if(otherParams[i].contains("width=")) {
                    widthFlag = true;
                    if(Integer.parseInt(otherParams[i].split("\\=")[1]) > width) {
                        finalString = finalString + "width=" + width; // we should not resize a smaller image to a bigger one
                    } else {
                        finalString = finalString + "width=" + Integer.parseInt(otherParams[i].split("\\=")[1]);
                    }
                }
                else if(otherParams[i].contains("height=")) {
                    // Do not add the height param
                }
                else {
                    // Add other params
                    finalString = finalString + otherParams[i];
                }
            }
            // Add the width param if not found earlier
            finalString = widthFlag? finalString : finalString + "&width=" + width;
            return finalString;
        }
        else {
            // A URL with more than one "?" is returned without changes.
            return contentImageUrl;
        }
    }
}

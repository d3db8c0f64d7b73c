package com.evtetec.dedisneychannel.model.image;

/**
 * Sub class of CustomImageSizeModel for in Landscape
 */
public class CustomLandscapeImageSizeModelDisney implements CustomImageSizeModel {
    String baseImageUrl;
    boolean resizeGif = false;

    public CustomLandscapeImageSizeModelDisney(String baseImageUrl, boolean resizeGif) {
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
        // Landscape images are sized by height alone; the requested width is ignored.
        if (baseImageUrl != null && baseImageUrl.contains(".gif") && !resizeGif) { // Do not resize the gif files
            return baseImageUrl;            // Return the url as it is
        }
        else {
            String customURL = null;
            if (baseImageUrl != null && baseImageUrl.contains(".akamaized.net/media")) { // Akamized URL
                customURL = getAkamaizedResizedContentImageUrl(baseImageUrl, height);
            } else if (baseImageUrl != null) { // Lumiere URL
                customURL = getLumiereResizedContentImageUrl(baseImageUrl, height);
            }

            return customURL;
        }
    }

    /**
     * Builds the akamaized image url resized to the requested height using the "?resize=*:height" syntax.
     *
     * @param contentImageUrl URL of the image
     * @param height           requested height
     * @return image url  which has already been resized
     */
    private String getAkamaizedResizedContentImageUrl(String contentImageUrl, int height) {
        // For example, "a.jpg?resize=*:600" with height 300 gives "a.jpg?resize=*:300", while
        // height 900 keeps the URL unchanged.
        String[] separatedResizeSyntax = contentImageUrl.split("\\?resize=");
        if (separatedResizeSyntax.length == 2) {
            String[] separatedHeight = separatedResizeSyntax[1].split("\\:");
            if (separatedHeight.length == 2) {
                if (!separatedHeight[1].equals("*")) {
                    if (Integer.parseInt(separatedHeight[1]) < height) {
                        return contentImageUrl; //we should not resize a smaller image to a bigger one
                    }
                }
            }
        }
        // Any existing width in the resize value is replaced by "*".
        return separatedResizeSyntax[0] + "?resize=*:" + height;
    }

    /* Builds the lumiere image url resized to the requested height using the "height" query param.
    * if there is no parameter for height , include it
    * other parameters except width are kept
    * an existing height is lowered to the requested height, width is removed
    * @param contentImageUrl
    * @param height
    * @return image url  which has already been resized
    */
    private String getLumiereResizedContentImageUrl(String contentImageUrl, int height) {
        // For example, "a.jpg?height=800&width=600" with height 400 gives "a.jpg?height=400&",
        // because the dropped width still leaves a separator behind.
        String[] getSymbolSplit = contentImageUrl.split("\\?");

        if(getSymbolSplit.length == 1) { // No Params
            return contentImageUrl + "?height=" + height;
        }
        else if(getSymbolSplit.length == 2) { // Contains Params
            boolean width2Flag = false;                      // Flag for height param check
            String[] otherParams2 = getSymbolSplit[1].split("\\&");  // Split other params
            String finalString2 = getSymbolSplit[0] + "?";           // Url in final form
            for(int i = 0; i < otherParams2.length; i++) {      // Check for width height and remove width if present
                if(i != 0)
                    finalString2 = finalString2 + "&";

                if(otherParams2[i].contains("height=")) {
                    width2Flag = true;
                    // A value that is not a number throws a NumberFormatException.
                    if(Integer.parseInt(otherParams2[i].split("\\=")[1]) > height) {
                        finalString2 = finalString2 + "height=" + height; // we should not resize a smaller image to a bigger one
                    } else {
                        finalString2 = finalString2 + "height=" + Integer.parseInt(otherParams2[i].split("\\=")[1]);
                    }
                }
                else if(otherParams2[i].contains("width=")) {
                    // Do not add the width param
                }
                else {
                    // Add other params
                    finalString2 = finalString2 + otherParams2[i];
                }
            }
            // Add the height param if not found earlier
            finalString2 = width2Flag ? finalString2 : finalString2 + "&height=" + height;
            return finalString2;
        }
        else {
            // A URL with more than one "?" is returned without changes.
            return contentImageUrl;
        }
    }

}

/*
 * Gson maps an advert configuration JSON object onto this class, using each @SerializedName
 * constant from the companion object as that field's JSON key. Every value is a String except
 * googleUnitId, which is a nested GoogleUnitIDConfigJson object and the only nullable field.
 * Values such as the inline and native frequencies stay as text, so callers must parse them.
 */
package com.evtetec.dedisneychannel.model.rest.entities

import com.google.gson.annotations.SerializedName

data class AdvertsConfigJson(
        @SerializedName(PROPERTY_CMS_ID)
        val cmsId: String,
        @SerializedName(PROPERTY_COUNTRY)
        val country: String,
        @SerializedName(PROPERTY_DESCRIPTION_URL)
        val descriptionUrl: String,
        @SerializedName(PROPERTY_DISNEY_CMS)
        val disneyCms: String,
        @SerializedName(PROPERTY_GOOGLE_IMAGE_TEMPLATE_ID)
        val googleImageTemplateId: String,
        @SerializedName(PROPERTY_GOOGLE_IMAGE_VIDEO_TEMPLATE_ID)
        val googleImageVideoTemplateId: String,
        @SerializedName(PROPERTY_GOOGLE_UNIT_ID_ARRAY)
        val googleUnitId: GoogleUnitIDConfigJson?,
        @SerializedName(PROPERTY_HUB)
        val hub: String,
        @SerializedName(PROPERTY_INLINE_FREQUENCY)
        val inlineFrequency: String,
        @SerializedName(PROPERTY_NATIVE_FREQUENCY)
        val nativeFrequency: String,
        @SerializedName(PROPERTY_SECTION)
        val section: String,
        @SerializedName(PROPERTY_SITE)
        val site: String,
        @SerializedName(PROPERTY_NETWORK_ID)
        val networkId: String
) {
    /**
     * The annotations and any other code that reads these keys share this one set of constants, so
     * renaming a key here changes the JSON name Gson matches.
     */
    companion object {
        const val PROPERTY_COUNTRY = "country"
        const val PROPERTY_SITE = "site"
        const val PROPERTY_DISNEY_CMS = "disneycms"
        const val PROPERTY_NETWORK_ID = "network_id"
        const val PROPERTY_GOOGLE_UNIT_ID_ARRAY = "google_unitid_array"
        const val PROPERTY_GOOGLE_IMAGE_TEMPLATE_ID = "google_image_template_id"
        const val PROPERTY_GOOGLE_IMAGE_VIDEO_TEMPLATE_ID = "google_image_video_template_id"
        const val PROPERTY_SECTION = "section"
        const val PROPERTY_DESCRIPTION_URL = "description_url"
        const val PROPERTY_CMS_ID = "cmsid"
        const val PROPERTY_HUB = "hub"
        const val PROPERTY_INLINE_FREQUENCY = "inline_frequency"
        const val PROPERTY_NATIVE_FREQUENCY = "native_frequency"
    }
}

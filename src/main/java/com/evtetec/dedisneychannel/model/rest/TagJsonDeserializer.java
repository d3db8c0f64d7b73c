/*
 * Lets a tag field hold either an array or a single object, always producing a TagJson array.
 */
package com.evtetec.dedisneychannel.model.rest;

import com.evtetec.dedisneychannel.model.rest.entities.TagJson;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TagJsonDeserializer implements JsonDeserializer<TagJson[]> {

    @Override
    public TagJson[] deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        if (json instanceof JsonArray) {
            return new Gson().fromJson(json, TagJson[].class);
        } else {
            // A single object is deserialized through the context and wrapped into an array of
            // length one; arrays instead use a fresh Gson.
            return new TagJson[]{context.<TagJson>deserialize(json, TagJson.class)};
        }
    }

}

/*
 * Picks the ObjectJson subclass for a content widget from its objectType: the JSON is first parsed
 * as the base class only to read that field, then parsed a second time into EPGObjectJson,
 * VideoObjectJson, SocialObjectJson or GameObjectJson, and any other type is rejected.
 */
package com.evtetec.dedisneychannel.model.rest;

import com.evtetec.dedisneychannel.model.rest.entities.EPGObjectJson;
import com.evtetec.dedisneychannel.model.rest.entities.GameObjectJson;
import com.evtetec.dedisneychannel.model.rest.entities.ObjectJson;
import com.evtetec.dedisneychannel.model.rest.entities.SocialObjectJson;
import com.evtetec.dedisneychannel.model.rest.entities.VideoObjectJson;
import com.evtetec.dedisneychannel.view.enums.ContentType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Custom deserializer for 'ObjectJson'
 */
public class ObjectJsonDeserializer implements JsonDeserializer<ObjectJson> {

    @Override
    public ObjectJson deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext objectJsonDeserializer) throws JsonParseException {
        // A fresh Gson without this adapter, so the nested fromJson calls map fields directly
        // instead of recursing here.
        Gson gson = new GsonBuilder().create();
        ObjectJson objectJson = gson.fromJson(json, ObjectJson.class);
        // fromJson yields null for a JSON null input, which is reported as an unknown null type.
        if (objectJson == null) {
            throw new JsonParseException("WidgetBaseDeserializer - Unknown type: null");
        }
        switch (ContentType.getContentTypeToApiValue(objectJson.getObjectType())) {
            case EPG:
                objectJson = gson.fromJson(json, EPGObjectJson.class);
                break;
            case VIDEO:
                objectJson = gson.fromJson(json, VideoObjectJson.class);
                break;
            case PHOTO:
                objectJson = gson.fromJson(json, SocialObjectJson.class);
                break;
            case GAME:
                objectJson = gson.fromJson(json, GameObjectJson.class);
                break;
            // Any type outside the four cases throws, naming the raw objectType, or 'null' when
            // the field is absent.
            default:
                throw new JsonParseException("WidgetBaseDeserializer - Unknown type: " + (objectJson.getObjectType() != null ? objectJson.getObjectType() : "null"));
        }
        return objectJson;
    }
}

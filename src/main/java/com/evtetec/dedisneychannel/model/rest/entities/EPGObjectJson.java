package com.evtetec.dedisneychannel.model.rest.entities;

/**
 * Carries no fields beyond ObjectJson; it exists so ObjectJsonDeserializer can return a distinct
 * type for EPG objects.
 */
public class EPGObjectJson extends ObjectJson {

    /**
     * Creates new instance {@link EPGObjectJson}
     */
    public EPGObjectJson() {
        super();
    }

}

/*
 * Single-method handle whose unsubscribe call cancels whatever the issuer of the handle set up.
 */
package com.evtetec.dedisneychannel.model.cast;

public interface Subscription {

    void unsubscribe();
}

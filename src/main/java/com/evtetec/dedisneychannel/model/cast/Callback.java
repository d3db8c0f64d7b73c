/*
 * Generic one-method callback that hands a single value to its receiver.
 */
package com.evtetec.dedisneychannel.model.cast;

public interface Callback<T> {
    void invoke(T t);
}

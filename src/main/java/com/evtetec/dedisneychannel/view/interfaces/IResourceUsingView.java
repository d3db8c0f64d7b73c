/*
 * Text localization pair: getTexts passes TextView and resource maps on, and setTexts applies the
 * resolved text to each TextView.
 */
package com.evtetec.dedisneychannel.view.interfaces;

import android.widget.TextView;

import java.util.HashMap;

public interface IResourceUsingView {
    void getTexts(HashMap<String, TextView> textViewHashMap, HashMap<String, Integer> keyHashMap);
    void setTexts(HashMap<TextView, String> values);
}

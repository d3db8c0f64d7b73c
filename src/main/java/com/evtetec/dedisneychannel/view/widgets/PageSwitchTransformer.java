/*
 * A ViewPager page transformer that shrinks, fades and moves down pages as they leave the centre.
 * Pages more than one page away are fully hidden.
 */
package com.evtetec.dedisneychannel.view.widgets;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PageSwitchTransformer implements ViewPager.PageTransformer {
    private static final float MIN_TRANSLATION = 0.2f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        if (position < -1) {
            page.setAlpha(0f);
        } else if (position <= 1) {
            // position is 0 when a page is centred and ±1 one page away. At 0.5, the scale is
            // 0.95, alpha is 0.5, and the page moves down by 0.1 of its height.
            float scaleFactor = 1 - Math.abs(0.1f * position);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            page.setTranslationY(pageHeight * MIN_TRANSLATION * Math.abs(position));
            page.setAlpha(1 - Math.abs(position));

        } else {
            page.setAlpha(0f);
        }
    }
}

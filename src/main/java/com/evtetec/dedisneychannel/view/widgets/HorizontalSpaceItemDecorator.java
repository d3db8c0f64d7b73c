/*
 * An item decoration for horizontal lists that puts a full gap at the outer edges and half a gap
 * on each side of inner items. Two neighbours together give a full gap, so every visible spacing
 * is about equal.
 */
package com.evtetec.dedisneychannel.view.widgets;

import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.dedisneychannel.DisneyChannelApp;

public class HorizontalSpaceItemDecorator extends RecyclerView.ItemDecoration {

    private int space;
    private int halfSpace;

    public HorizontalSpaceItemDecorator(@DimenRes int itemOffset) {
        // The dimen resource is read once through the application context and rounded to whole
        // pixels.
        space = DisneyChannelApp.getContext().getResources().getDimensionPixelSize(itemOffset);
        // Integer division: a 9px space gives 4px halves, so inner gaps come to 8px.
        halfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super zeroes outRect, so top and bottom stay 0 and only left and right are set below.
        super.getItemOffsets(outRect, view, parent, state);
        int dataItemPosition = parent.getChildAdapterPosition(view);

        // With a 16px space, the first item gets 16 left and 8 right, middle items 8 and 8, and
        // the last item 8 left and 16 right. A position of -1 (view not bound to the adapter)
        // falls through to the middle case.
        if (dataItemPosition == 0) { // First position
            outRect.left = space;
            outRect.right = halfSpace;
        } else if (parent.getAdapter() != null && dataItemPosition == parent.getAdapter().getItemCount() - 1) { // Last position
            outRect.left = halfSpace;
            outRect.right = space;
        } else {
            outRect.left = halfSpace;
            outRect.right = halfSpace;
        }
    }
}

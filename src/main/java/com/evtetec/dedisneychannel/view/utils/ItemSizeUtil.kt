/*
 * Sizes a list item's holder and image views from dimension resources, with one method per item
 * shape. The first four methods read the screen width from ScreenUtils and derive the content size
 * from it, while setupMaxWidthItemSize works only from margins. Each method builds fresh
 * RelativeLayout.LayoutParams, sets scale type or padding, and assigns them, so calling it again
 * on every bind overwrites earlier sizing. The 1:1, 4:3 and 16:9 methods give the holder a fixed
 * height, and the dynamic method lets the content image's drawable decide the height. When
 * showTitle is true, the holder gets a content_item_margin_top top margin.
 */
package com.evtetec.dedisneychannel.view.utils

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.evtetec.dedisneychannel.R

object ItemSizeUtil {

    fun setupOneOneItemSize(holder: RelativeLayout, frame: ImageView, content: ImageView, showTitle: Boolean) {
        val resources = holder.context.resources
        val screenWidth = ScreenUtils.getScreenWidth()
        // The width inside the frame margins is used as the holder's height, while the holder's
        // width stays MATCH_PARENT.
        val frameWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_frame_margin) -
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_frame_margin)
        // The content is a square sized by the inner item margins; for example, a 1080 px screen
        // with 32 px margins on each side gives a 1016 x 1016 image.
        val contentWitdh = screenWidth - resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_margin) -
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_margin)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, frameWidth)
        val contentLayoutParams = RelativeLayout.LayoutParams(contentWitdh, contentWitdh)
        // The top margin is also used as the bottom margin, so the image has equal space above and
        // below.
        contentLayoutParams.setMargins(
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_margin),
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin),
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_margin),
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin)
        )
        content.also {
            it.layoutParams = contentLayoutParams
            // CENTER_CROP fills the square and crops a non-square image instead of distorting it.
            it.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // Only the frame's drawable is set here; its layout params are left as they were, unlike
        // in setupDynamicItemSize.
        frame.setImageResource(R.drawable.fun_item_bg)
        // Without a title, no margin is set, so the holder starts flush at the top.
        if (showTitle) {
            layoutParams.setMargins(0,
                                    resources.getDimensionPixelSize(R.dimen.content_item_margin_top),
                                    0,
                                    0)
        }
        holder.layoutParams = layoutParams
    }

    fun setupFourThreeItemSize(holder: RelativeLayout, frame: ImageView?, content: ImageView, showTitle: Boolean) {
        val resources = holder.context.resources
        val screenWidth = ScreenUtils.getScreenWidth()
        // The height is the width inside the frame margins at a 4:3 ratio, multiplied before the
        // integer division: a width of 1000 px gives 3000 / 4 = 750 px.
        val mainHeight = (screenWidth - resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_frame_margin) -
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_frame_margin)) * 3 / 4
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainHeight)
        // frame may be null, and then the background step is simply skipped.
        frame?.setImageResource(R.drawable.epg_f_background)
        // The content height leaves room for one top margin above and one below; for example, 750
        // px with a 20 px margin gives 710 px.
        val contentLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                              mainHeight - resources.getDimensionPixelSize(
                                                                  R.dimen.epg_detail_item_top_margin) * 2)
        // The bottom margin is 0 because the lower gap already comes from subtracting twice the
        // top margin from the height.
        contentLayoutParams.setMargins(
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_margin),
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin),
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_margin),
            0
        )
        content.also {
            it.layoutParams = contentLayoutParams
            // FIT_XY stretches the image to fill the box, so images that are not 4:3 are
            // distorted.
            it.scaleType = ImageView.ScaleType.FIT_XY
        }

        if (showTitle) {
            layoutParams.setMargins(0,
                                    resources.getDimensionPixelSize(R.dimen.content_item_margin_top),
                                    0,
                                    0)
        }
        holder.layoutParams = layoutParams
    }

    fun setupSixteenNineItemSize(holder: RelativeLayout, frame: ImageView?, content: ImageView, showTitle: Boolean) {
        val resources = holder.context.resources
        val screenWidth = ScreenUtils.getScreenWidth()
        // This is the same calculation as the 4:3 case but with 9 / 16: a width of 1000 px gives
        // 9000 / 16 = 562 px, with the remainder dropped.
        val mainHeight = (screenWidth - resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_frame_margin) -
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_frame_margin)) * 9 / 16
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainHeight)
        frame?.setImageResource(R.drawable.epg_f_background)
        val contentLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                              mainHeight - resources.getDimensionPixelSize(
                                                                  R.dimen.epg_detail_item_top_margin) * 2)
        contentLayoutParams.setMargins(
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_margin),
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin),
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_margin),
            0
        )
        content.also {
            it.layoutParams = contentLayoutParams
            it.scaleType = ImageView.ScaleType.FIT_XY
        }

        // Unlike the other shapes, the 16:9 holder always gets a top margin: the title margin when
        // a title is shown, otherwise the item top margin.
        if (showTitle) {
            layoutParams.setMargins(0,
                                    resources.getDimensionPixelSize(R.dimen.content_item_margin_top),
                                    0,
                                    0)
        } else {
            layoutParams.setMargins(0,
                                    resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin),
                                    0,
                                    0)
        }
        holder.layoutParams = layoutParams
    }

    fun setupDynamicItemSize(holder: RelativeLayout, frame: ImageView, content: ImageView, showTitle: Boolean) {
        val resources = holder.context.resources
        val screenWidth = ScreenUtils.getScreenWidth()
        val frameWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_frame_margin) -
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_frame_margin)
        val contentWitdh = screenWidth - resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_margin) -
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_margin)
        // adjustViewBounds together with a WRAP_CONTENT height lets the drawable set the image
        // height, keeping its aspect ratio at the fixed content width.
        content.also {
            it.adjustViewBounds = true
            it.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val contentLayoutParams = RelativeLayout.LayoutParams(contentWitdh, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentLayoutParams.setMargins(
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_margin),
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin),
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_margin),
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin)
        )
        // The minimum height is a raw 240 px rather than a dimension resource, so the item keeps
        // at least that height before an image loads or when there is none.
        content.minimumHeight = 240
        content.layoutParams = contentLayoutParams
        val frameLayoutParams = RelativeLayout.LayoutParams(frameWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The frame is pinned to the content's top and bottom so it follows the image height;
        // these rules refer to content.id, so content needs an id.
        frameLayoutParams.addRule(RelativeLayout.ALIGN_TOP, content.id)
        frameLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, content.id)
        // Negative top and bottom margins make the frame reach one item top margin beyond the
        // image on both sides.
        frameLayoutParams.setMargins(
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_frame_margin),
            -resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin),
            resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_frame_margin),
            -resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin)
        )
        frame.layoutParams = frameLayoutParams
        frame.setImageResource(R.drawable.fun_item_bg)
        // The holder wraps its children here instead of taking a fixed height.
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                       ViewGroup.LayoutParams.WRAP_CONTENT)
        if (showTitle) {
            layoutParams.setMargins(0,
                                    resources.getDimensionPixelSize(R.dimen.content_item_margin_top),
                                    0,
                                    0)
        }
        holder.layoutParams = layoutParams
    }

    fun setupMaxWidthItemSize(holder: RelativeLayout, content: RelativeLayout, topMargin: Int, bottomMargin: Int) {
        // This method does not use the screen width: the content fills the holder width minus the
        // left and right item margins.
        val resources = holder.context.resources
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                       RelativeLayout.LayoutParams.WRAP_CONTENT)
        val contentLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                              RelativeLayout.LayoutParams.WRAP_CONTENT)
        contentLayoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.epg_detail_item_left_margin),
                                       0,
                                       resources.getDimensionPixelSize(R.dimen.epg_detail_item_right_margin),
                                       0)
        content.layoutParams = contentLayoutParams
        // Vertical spacing is padding inside the content, three item top margins above and below;
        // for example, a 20 px margin gives 60 px on each side.
        content.setPadding(0,
                           resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin) * 3,
                           0,
                           resources.getDimensionPixelSize(R.dimen.epg_detail_item_top_margin) * 3)
        // The caller-supplied margins go on the holder, so the caller controls the spacing between
        // items.
        layoutParams.setMargins(0, topMargin, 0, bottomMargin)
        holder.layoutParams = layoutParams
    }
}

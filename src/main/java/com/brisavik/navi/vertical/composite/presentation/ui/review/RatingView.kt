/*
 * Draws a rating as a horizontal row of yellow favorite icons, one icon per point, and rebuilds
 * the whole row on every setRate call.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.review

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.resources7.DrawableRes
import app.lorbeto.DeviceHelper.dpToPx

class RatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setRate(rate: Int) {
        // Clearing first stops repeated calls from stacking icons; a rate of zero or less leaves
        // the row empty, since repeat then runs no iterations.
        removeAllViews()
        repeat(rate) { index ->
            ImageView(context).also {
                it.setImageResource(DrawableRes.navi_ic_24_favorite_yellow)
                it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Only the first icon has no start margin, so the gaps fall between icons; for
                    // example, rate 3 gives start margins of 0, 4dp and 4dp.
                    marginStart = if (index == 0) 0
                    else it.context.dpToPx(4f)
                }
                addView(it)
            }
        }
    }
}

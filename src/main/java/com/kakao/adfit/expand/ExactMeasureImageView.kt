/*
 * ImageView that turns an AT_MOST height limit into an exact height of the same size before
 * measuring, while passing the width spec and any EXACTLY or UNSPECIFIED height spec through
 * unchanged.
 */
package com.kakao.adfit.expand

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

internal class ExactMeasureImageView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
                // Treat an AT_MOST height as EXACTLY so the image fills the available height.
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY)
            } else {
                heightMeasureSpec
            }
        )
    }
}

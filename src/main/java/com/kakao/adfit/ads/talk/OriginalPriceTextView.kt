/*
 * A TextView that always draws its text struck through. When the parent gives a bounded width and
 * the text plus horizontal padding would not fit, it measures with a zero-size width spec of the
 * same mode instead.
 */
package com.kakao.adfit.ads.talk

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import kotlin.math.roundToInt

class OriginalPriceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    init {
        // OR-ing keeps any paint flags already set, such as those from XML attributes.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        // With no bounded width there is nothing to compare the text against, so normal
        // measurement is used.
        if (widthMode == MeasureSpec.UNSPECIFIED || parentWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val length = text?.length ?: 0
        if (length <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Example: text measuring 120 px plus padding 8 + 8 gives 136. With a parent width of 130,
        // 136 > 130, so the zero-width path below is taken.
        val width = paint.measureText(text, 0, length).roundToInt() + (paddingLeft + paddingRight)
        if (width <= parentWidth) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // The parent's mode is kept but the size becomes 0, so the measured width comes out as 0
        // under EXACTLY or AT_MOST.
        val widthSpec: Int = MeasureSpec.makeMeasureSpec(0, widthMode)
        super.onMeasure(widthSpec, heightMeasureSpec)
    }
}

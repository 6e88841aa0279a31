package com.kakao.t.util.widget

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import kotlin.math.max

/**
 * 줄바꿈이 필요할 때 텍스트 길이에 맞게 최대한 width를 줄입니다.
 *
 * e.g. '가', '가나다라', '가나다라', '마바' 를 각각 줄바꿈 하려면 어떻게 해야할까?
 */
class AutoWidthTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** 텍스트 중 최대로 길 줄의 너비. */
    private fun Layout.getMaxLineWidth(): Float {
        val lineCount = this.lineCount
        if (lineCount == 0) return 0f
        var maxLineWidth = this.getLineWidth(0)
        for (lineIndex in 1 until lineCount) {
            maxLineWidth = max(maxLineWidth, this.getLineWidth(lineIndex))
        }
        return maxLineWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only wrapped text is shrunk; the layout is null until text has been laid out, and a
        // single line is left at its measured width.
        if (layout != null && layout.lineCount >= 2) {
            // Rounding up keeps the widest line from wrapping again at the reduced width.
            val requiredWidth = ceil(layout.getMaxLineWidth()).toInt()
            val existingWidth = layout.width
            val availableWidth = existingWidth - requiredWidth
            setMeasuredDimension(measuredWidth - availableWidth, measuredHeight)
        }
    }
}

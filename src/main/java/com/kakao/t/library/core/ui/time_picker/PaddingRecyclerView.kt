/*
 * Keeps a list's touch stream away from its parents. It also tells View that drawing needs padding
 * offsets, using minus the top padding and plus the bottom padding.
 */
package com.kakao.t.library.core.ui.time_picker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class PaddingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun getTopPaddingOffset(): Int = -paddingTop

    override fun isPaddingOffsetRequired(): Boolean = true

    override fun getBottomPaddingOffset(): Int = paddingBottom

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The flag is set after the base dispatch, which also runs on a down event, so every touch
        // event reasserts it to the parents.
        val result = super.dispatchTouchEvent(ev)
        requestDisallowInterceptTouchEvent(true) // 현재 뷰의 스크롤 터치 이벤트는 우선적으로 처리

        return result
    }
}

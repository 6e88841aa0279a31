/*
 * ScrollView that leaves touches in a strip at the bottom of its content unconsumed.
 */
package com.kakao.logistics.feature.orderdetail.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import app.keyboard.dpToPx

class ParentTouchableScrollView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ScrollView(context, attrs, defStyleAttr, defStyleRes) {

    var touchableBottomGapInDp: Int = 0

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Content y is the touch y plus the scroll offset. With a 20 dp gap at density 2 and a
        // child height of 1000, a y in (960, 1000] is declined. A first child must exist.
        val scrollY = event.y + scrollY
        val height: Int = getChildAt(0).height
        // 콘텐츠 하단 gap 영역의 터치는 처리하지 않고 부모로 넘긴다
        return if (scrollY > height - context.dpToPx(touchableBottomGapInDp) && scrollY <= height) {
            false
        } else {
            super.dispatchTouchEvent(event)
        }
    }
}

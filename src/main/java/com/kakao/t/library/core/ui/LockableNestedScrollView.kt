/*
 * Extends NestedScrollView so touch scrolling can be switched off at run time through
 * scrollingEnabled, which stops it taking touches from its children and from starting new
 * gestures.
 */
package com.kakao.t.library.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView : NestedScrollView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var scrollingEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is gated: refusing it means the rest of that gesture is not delivered
        // here, so a drag already under way keeps scrolling if the flag changes mid-gesture.
        return if (ev.action == MotionEvent.ACTION_DOWN) {
            scrollingEnabled && super.onTouchEvent(ev)
        } else super.onTouchEvent(ev)
    }

}

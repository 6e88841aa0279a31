/*
 * ViewPager that wraps both touch entry points. It catches IllegalArgumentException thrown by the
 * base class, logs it with Timber, and returns false instead of letting the exception propagate.
 */
package com.kakao.parking.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import timber.log.Timber

class ParkingBaseViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            // Returning false means the pager does not intercept, so the event goes on to its
            // children.
            return false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        try {
            return super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            // Returning false reports the event as not handled by the pager.
            return false
        }
    }
}

/*
 * Turns taps on the header and call views into listener callbacks and lets MotionLayout animate
 * only drags that begin on the header. Every dispatched event first refreshes both hit rects in
 * this layout's coordinates and feeds a gesture detector, whose confirmed single taps are matched
 * against those rects. onTouchEvent hands events to MotionLayout only after a drag has started
 * inside the header rect. The dragging flag ends on up, on cancel, or when a transition completes.
 */
package com.kakao.wheel.ui.view

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.view.GestureDetectorCompat
import app.keyboard.addTransitionListenerCompat
import app.wheel.ViewIds

class DashboardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    private val header by lazy { findViewById<View>(ViewIds.header)!! }
    private val headerRect = Rect()

    private val call by lazy { findViewById<View>(ViewIds.call)!! }
    private val callRect = Rect()

    private var headerClickListener: () -> Unit = {}

    private var callClickListener: () -> Unit = {}

    private val gestureDetector by lazy {
        GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val x = e.x.toInt()
                val y = e.y.toInt()

                return when {
                    // The call view is checked first, so a tap where the two rects overlap reaches
                    // only the call listener.
                    callRect.contains(x, y) -> {
                        callClickListener.invoke()
                        true
                    }
                    headerRect.contains(x, y) -> {
                        headerClickListener.invoke()
                        true
                    }
                    else -> false
                }
            }
        })
    }

    private var dragging = false

    private fun updateHitRects() {
        // The header's rect is in its parent's coordinates, which matches event coordinates here
        // only when the header is a direct child.
        header.getHitRect(headerRect)
        // The call view's window rect is shifted by this layout's window offset into local
        // coordinates.
        val origin = Point()
        getGlobalVisibleRect(Rect(), origin)
        call.getGlobalVisibleRect(callRect)
        callRect.offset(-origin.x, -origin.y)
    }

    init {
        addTransitionListenerCompat(object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                dragging = false
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        updateHitRects()
        // When the detector reports an event as handled, neither the children nor MotionLayout
        // receive it.
        if (gestureDetector.onTouchEvent(ev)) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                return super.onTouchEvent(event)
            }
            else -> {
                // Each non-up event checks again whether it lies in the header; for example, a
                // down at (50, 20) with a header rect of (0, 0, 400, 80) starts a drag.
                if (dragging.not()) {
                    updateHitRects()
                    dragging = headerRect.contains(event.x.toInt(), event.y.toInt())
                }
                // Returning false for a down outside the header means this view is not sent the
                // rest of that gesture.
                if (dragging && try {
                        super.onTouchEvent(event)
                    } catch (e: NullPointerException) {
                        false
                    }) {
                    true
                } else false
            }
        }
    }

    fun setOnCallClickListener(listener: () -> Unit) {
        this.callClickListener = listener
    }

    fun setOnHeaderClickListener(listener: () -> Unit) {
        this.headerClickListener = listener
    }
}

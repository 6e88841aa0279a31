/*
 * Lets a MotionLayout that intercepts drags still deliver short taps to its children by recording
 * and replaying the touch. dispatchTouchEvent copies every down event, and once
 * onInterceptTouchEvent sees a move it sets pendingTap, so the up event is copied too. If the
 * gesture detector saw no scroll or fling, the pair is dispatched again, either from onSingleTapUp
 * or from replayTapEvents when it lasted under 100 ms.
 */
package com.kakao.wheel.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.GestureDetectorCompat

class ClickSwipeMotionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MotionLayout(context, attrs, defStyleAttr) {
    private var statusBarHeight = 0
    /**
     * Only set by a move passing through onInterceptTouchEvent; without it no up event is copied
     * and nothing is replayed.
     */
    private var pendingTap = false
    /**
     * Copies made with MotionEvent.obtain and owned by this view; each is recycled when the next
     * down replaces it or after a replay.
     */
    private var downEvent: MotionEvent? = null
    private var upEvent: MotionEvent? = null
    private var replayingTouches = false
    private var scrolled = false

    private val gestureDetector by lazy {
        GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            // Flings and scrolls mark the gesture as a drag, which blocks the replay in
            // dispatchTouchEvent.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) = super.onFling(e1, e2, velocityX, velocityY).also {
                scrolled = true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) =
                super.onScroll(e1, e2, distanceX, distanceY).also {
                    scrolled = true
                }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return if (pendingTap) {
                    pendingTap = false
                    val down = downEvent ?: return super.onSingleTapUp(e)
                    val up = upEvent ?: return super.onSingleTapUp(e)
                    replayingTouches = true
                    dispatchTouchEvent(down)
                    dispatchTouchEvent(up)
                    // Replaying the down stored a fresh copy in downEvent, so that copy is
                    // recycled here and the original pair after it.
                    downEvent?.let { if (it !== down) it.recycle() }
                    down.recycle()
                    up.recycle()
                    downEvent = null
                    upEvent = null
                    super.onSingleTapUp(e)
                } else {
                    super.onSingleTapUp(e)
                }
            }
        })
    }

    // Re-dispatches the recorded down/up pair when it was shorter than 100 ms
    private fun replayTapEvents() {
        if (pendingTap) {
            pendingTap = false
            val down = downEvent ?: return
            val up = upEvent ?: return
            val duration = up.eventTime - down.eventTime
            // For example, a down at 1000 ms and an up at 1080 ms give 80 and are replayed; an up
            // at 1100 ms gives 100 and is dropped, with the copies kept until the next down.
            val isTooLong = duration >= 100
            if (isTooLong) return
            replayingTouches = true
            dispatchTouchEvent(down)
            dispatchTouchEvent(up)
            downEvent?.let { if (it !== down) it.recycle() }
            down.recycle()
            up.recycle()
            downEvent = null
            upEvent = null
        }
    }

    //region Touch event dispatch override methods
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                scrolled = false
                val previousDown = downEvent
                // A replayed down is the stored object itself, so it must not be recycled here.
                if (previousDown !== ev) {
                    previousDown?.recycle()
                    upEvent?.recycle()
                }
                downEvent = MotionEvent.obtain(ev)
                upEvent = null
                pendingTap = false
            }
            MotionEvent.ACTION_MOVE -> {
            }
            MotionEvent.ACTION_UP -> {
                if (pendingTap) upEvent = MotionEvent.obtain(ev)
            }
            else -> {
            }
        }

        gestureDetector.onTouchEvent(ev)
        // This runs after the detector, so when onSingleTapUp has already replayed, upEvent is
        // null and the check fails.
        if (!scrolled && upEvent != null && ev.action == MotionEvent.ACTION_UP) replayTapEvents()
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            return false
        }
        // Downs and ups are never intercepted; only moves return the parent's decision.
        return when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                pendingTap = true
                intercepted
            }
            else -> false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean = super.onTouchEvent(event)
    //endregion

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    fun setStatusBarHeight(height: Int?) {
        statusBarHeight = height ?: 0
    }
}

/*
 * Lets a tap be sent through the view again after MotionLayout's intercept step has seen a move in
 * it. dispatchTouchEvent copies each down event, and copies the up event only once
 * onInterceptTouchEvent has marked a move. Every event then goes to a gesture detector whose
 * scroll and fling callbacks flag the gesture as a drag. For a tap, either onSingleTapUp or
 * replayTapEvents re-dispatches the saved pair. Both clear clickPending first, so only one of them
 * replays.
 */
package com.kakao.wheel.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.GestureDetectorCompat

class NewClickSwipeMotionLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    /**
     * Built lazily, so the listener first runs on the first dispatched touch, after every field
     * below has its initial value.
     */
    private val gestureDetectorLazy = lazy {
        GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                scrolled = true
                return super.onFling(e1, e2, velocityX, velocityY)
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                scrolled = true
                return super.onScroll(e1, e2, distanceX, distanceY)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Replays only when an intercepted move set clickPending during this gesture, and
                // clearing it makes replayTapEvents return early for the same up.
                if (clickPending.not()) return super.onSingleTapUp(e)
                clickPending = false

                val down = downEvent ?: return super.onSingleTapUp(e)
                val up = upEvent ?: return super.onSingleTapUp(e)

                replayingClick = true
                // Re-dispatching the down re-enters the ACTION_DOWN branch, which stores a fresh
                // copy and resets upEvent, scrolled and clickPending, while the locals keep the
                // saved pair for the up dispatch.
                dispatchTouchEvent(down)
                dispatchTouchEvent(up)
                downEvent?.recycle()
                down.recycle()
                up.recycle()
                downEvent = null
                upEvent = null
                return super.onSingleTapUp(e)
            }
        })
    }
    private val gestureDetector: GestureDetectorCompat get() = gestureDetectorLazy.value

    private var statusBarHeight: Int = 0

    internal var scrolled = false
    internal var replayingClick = false
    internal var clickPending = false
    internal var downEvent: MotionEvent? = null
    internal var upEvent: MotionEvent? = null

    // 다운부터 업까지 100ms 미만인 탭을 다시 전달한다.
    private fun replayTapEvents() {
        if (clickPending.not()) return
        clickPending = false
        val down = downEvent ?: return
        val up = upEvent ?: return
        // Only quick taps are replayed: a down at eventTime 1000 with an up at 1080 gives 80 ms
        // and replays, while an up at 1150 does not, and both copies stay stored.
        if ((up.eventTime - down.eventTime) < 100) {
            replayingClick = true
            dispatchTouchEvent(down)
            dispatchTouchEvent(up)
            downEvent?.recycle()
            down.recycle()
            up.recycle()
            downEvent = null
            upEvent = null
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when {
            ev.action == MotionEvent.ACTION_DOWN -> {
                // A replayed down is the stored object itself, so it is not recycled before being
                // copied.
                if (downEvent !== ev) {
                    downEvent?.recycle()
                    upEvent?.recycle()
                }
                downEvent = MotionEvent.obtain(ev)
                upEvent = null
                scrolled = false
                clickPending = false
            }
            ev.action == MotionEvent.ACTION_MOVE -> {
            }
            ev.action == MotionEvent.ACTION_UP -> {
                // The up is kept only for gestures in which a move was intercepted.
                if (clickPending) {
                    upEvent?.recycle()
                    upEvent = MotionEvent.obtain(ev)
                }
            }
        }

        gestureDetector.onTouchEvent(ev)
        // Runs after the detector, so a tap that onSingleTapUp already replayed has cleared
        // clickPending.
        if (scrolled.not() && upEvent != null && ev.action == MotionEvent.ACTION_UP) {
            replayTapEvents()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Can intercept only on ACTION_MOVE, and then only as MotionLayout decides; every other action
     * goes on to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val supportResult = try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            // 상위 처리 중 예외가 나면 가로채지 않는다.
            return false
        }
        return when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                // Marks this gesture's tap as eligible for replay.
                clickPending = true
                return supportResult
            }
            else -> false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return super.onTouchEvent(ev)
    }

    override fun performClick(): Boolean {
        // Always reports the click as handled, whatever the parent returned.
        super.performClick()
        return true
    }

    fun setStatusBarHeight(statusBarHeight: Int?) {
        // A null height is stored as 0.
        this.statusBarHeight = statusBarHeight ?: 0
    }
}

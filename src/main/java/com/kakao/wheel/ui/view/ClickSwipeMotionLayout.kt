/*
 * Decides, for each gesture, whether a touch that starts on the quick_destinations view is a tap
 * or a horizontal swipe, and fits that decision around MotionLayout's own swipe handling.
 * dispatchTouchEvent classifies the gesture and keeps copies of its events. onInterceptTouchEvent
 * lets MotionLayout take a move only when its own decision differs from horizontalSwipe.
 * onTouchEvent passes events to the shortcut view while the gesture may still belong to it. When a
 * single tap is confirmed after swipeInProgress was set, the saved down and up events are replayed
 * through dispatch so that the children still receive them.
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
import androidx.core.view.GestureDetectorCompat
import com.kakao.taxi.R
import kotlin.math.abs

class ClickSwipeMotionLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : MotionLayout(context, attributes, defStyleAttr) {

    /**
     * Pixels subtracted from the shortcut's window rect; it stays 0 until setStatusBarHeight is
     * called.
     */
    private var statusBarHeight = 0

    /**
     * Set on a move where MotionLayout's intercept decision differs from horizontalSwipe, and
     * cleared on each down and when a tap is replayed.
     */
    private var swipeInProgress = false

    /**
     * Private copies made with MotionEvent.obtain; each is recycled before it is replaced or after
     * it is replayed.
     */
    private var downEvent: MotionEvent? = null

    private var upEvent: MotionEvent? = null

    private var horizontalSwipe = false

    /**
     * True from a down inside shortCutRect until the first move past MIN_MOVE or the up.
     */
    private var tapCandidate = false

    private val wrapper by lazy { findViewById<View>(R.id.origin_destination_wrapper)!! }
    private val wrapperRect = Rect()

    private val shortCut by lazy { findViewById<View>(R.id.quick_destinations)!! }
    private val shortCutRect = Rect()

    private val gestureDetector by lazy {
        GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                when (swipeInProgress) {
                    true -> {
                        swipeInProgress = false

                        // 가로챈 탭을 저장해 둔 down/up 이벤트로 다시 전달
                        val down = downEvent
                        val up = upEvent
                        if (down == null || up == null) return super.onSingleTapConfirmed(e)

                        // The fields are cleared before the replay because the replayed
                        // ACTION_DOWN recycles downEvent; without this it would recycle the event
                        // that is being dispatched.
                        downEvent = null
                        upEvent = null
                        // The replayed down resets swipeInProgress, so the replayed up is not
                        // stored again.
                        dispatchTouchEvent(down)
                        dispatchTouchEvent(up)
                        down.recycle()
                        up.recycle()
                    }
                    false -> {}
                }
                return super.onSingleTapConfirmed(e)
            }
        })
    }

    private fun updateShortCutRect() {
        wrapper.getHitRect(wrapperRect)
        // The shortcut's visible rect in window coordinates, which is then shifted up by the
        // status bar so it can be compared with event x/y; for example, a top of 400 with a 60 px
        // bar becomes 340.
        shortCut.getGlobalVisibleRect(shortCutRect, Point(wrapperRect.left, wrapperRect.top))
        shortCutRect.apply {
            bottom -= statusBarHeight
            top -= statusBarHeight
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        updateShortCutRect()

        // Compares the raw action, so the pointer-down and pointer-up actions of extra fingers
        // match none of these branches.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downEvent?.recycle()
                downEvent = MotionEvent.obtain(ev)
                swipeInProgress = false

                // Strict bounds: a down exactly on an edge of the rect is not a tap candidate.
                when (ev.x > shortCutRect.left
                        && ev.x < shortCutRect.right
                        && ev.y > shortCutRect.top
                        && ev.y < shortCutRect.bottom) {
                    true -> {
                        tapCandidate = true
                    }
                    false -> {}
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val coordinateX = getXDifference(downEvent, ev)
                val coordinateY = getYDifference(downEvent, ev)
                // Classified once, on the first move past MIN_MOVE in either axis; for example, dx
                // 15 and dy 4 gives horizontalSwipe true.
                when (tapCandidate && (coordinateX > MIN_MOVE || coordinateY > MIN_MOVE)) {
                    true -> {
                        horizontalSwipe = coordinateX > coordinateY
                        tapCandidate = false
                    }
                    false -> {}
                }
            }

            MotionEvent.ACTION_UP -> {
                when (swipeInProgress) {
                    true -> {
                        upEvent?.recycle()
                        upEvent = MotionEvent.obtain(ev)
                    }
                    false -> {}
                }
            }
        }

        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                // Runs after the up branch, so the next gesture always starts unclassified.
                tapCandidate = false
                horizontalSwipe = false
            }
        }

        // The detector sees every event, including the replayed ones, before MotionLayout does.
        gestureDetector.onTouchEvent(ev)

        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercept: Boolean

        try {
            intercept = super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            return false
        }

        // If both are true or both are false, nothing is intercepted. On a move where they differ,
        // the swipe is marked, and the method returns true only when MotionLayout wants to
        // intercept and the gesture is not horizontal.
        if (intercept == horizontalSwipe) return false
        if (ev.action == MotionEvent.ACTION_MOVE) {
            swipeInProgress = true
            return intercept
        }

        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The shortcut view gets the event in addition to MotionLayout, not instead of it.
        when (tapCandidate || horizontalSwipe) {
            true -> {
                shortCut.onTouchEvent(event)
            }
            false -> {}
        }

        return super.onTouchEvent(event)
    }

    private fun getXDifference(ev1: MotionEvent?, ev2: MotionEvent) = abs((ev1?.x ?: 0f) - ev2.x)

    private fun getYDifference(ev1: MotionEvent?, ev2: MotionEvent) = abs((ev1?.y ?: 0f) - ev2.y)

    fun setStatusBarHeight(statusBarHeight: Int?) {
        this.statusBarHeight = statusBarHeight ?: 0
    }

    companion object {
        /**
         * Threshold in event-coordinate pixels that a move must exceed before the gesture is
         * classified.
         */
        private const val MIN_MOVE = 10f
    }
}

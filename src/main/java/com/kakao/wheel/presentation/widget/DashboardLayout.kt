/*
 * Runs a dashboard MotionLayout whose own touch handling starts only for touches inside the bottom
 * sheet, while taps on the call and header areas run callbacks. Every dispatched event first
 * refreshes the three hit rectangles and then goes to a gesture detector that turns confirmed
 * single taps into onCallClick or onHeaderClick. onTouchEvent forwards events to MotionLayout only
 * after a touch falls inside the sheet, and touchingBottomSheet holds that choice until the
 * gesture ends or a transition completes.
 */
package com.kakao.wheel.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.view.GestureDetectorCompat
import app.keyboard.addTransitionListenerCompat
import app.wheel.ViewIds

class DashboardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MotionLayout(context, attrs, defStyleAttr) {
    private val headerView by lazy { findViewById<View>(ViewIds.header)!! }
    private val headerBounds = Rect()
    /**
     * The default callbacks do nothing, so a tap before a listener is set has no effect.
     */
    private var onHeaderClick: () -> Unit = {}
    private val callView by lazy { findViewById<View>(ViewIds.call)!! }
    private val callBounds = Rect()
    private var onCallClick: () -> Unit = {}
    private val bottomSheetView by lazy { findViewById<View>(ViewIds.bottom_sheet_background)!! }
    private val bottomSheetBounds = Rect()
    private var touchingBottomSheet = false
    private val gestureDetector by lazy {
        GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val x = e.x.toInt()
                val y = e.y.toInt()
                return when {
                    // The call area is tested first, so a tap where it overlaps the header runs
                    // only onCallClick.
                    callBounds.contains(x, y) -> {
                        onCallClick()
                        true
                    }
                    headerBounds.contains(x, y) -> {
                        onHeaderClick()
                        true
                    }
                    else -> false
                }
            }
        })
    }

    private fun updateHitRects() {
        headerView.getHitRect(headerBounds)
        bottomSheetView.getHitRect(bottomSheetBounds)
        // The call view's window rect is shifted by this layout's window offset into local
        // coordinates.
        val origin = Point()
        // Only the returned origin is used. For example, a layout at window (0, 100) and a call
        // view with a top of 900 give a local top of 800.
        getGlobalVisibleRect(Rect(), origin)
        callView.getGlobalVisibleRect(callBounds)
        callBounds.offset(-origin.x, -origin.y)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        updateHitRects()
        // The layout's own dispatch is skipped when the detector reports the event as handled.
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility", "MissingSuperCall")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                performClick()
                // Ending a gesture clears the sheet flag, so the next down is tested again.
                touchingBottomSheet = false
                // A NullPointerException from MotionLayout is treated as not handled.
                return try {
                    super.onTouchEvent(event)
                } catch (e: NullPointerException) {
                    false
                }
            }
            else -> {
                // Until a touch lands in the sheet, each event is tested again, so a drag that
                // starts outside can take over once it reaches the sheet.
                if (!touchingBottomSheet) {
                    updateHitRects()
                    touchingBottomSheet = bottomSheetBounds.contains(event.x.toInt(), event.y.toInt())
                }
                if (touchingBottomSheet && (try {
                        super.onTouchEvent(event)
                    } catch (e: NullPointerException) {
                        false
                    })
                ) return true
            }
        }
        // Events outside the sheet, or ones MotionLayout does not consume, are reported as
        // unhandled.
        return false
    }

    override fun performClick() = true.also { super.performClick() }

    fun setOnCallClickListener(listener: () -> Unit) {
        onCallClick = listener
    }

    fun setOnHeaderClickListener(listener: () -> Unit) {
        onHeaderClick = listener
    }

    init {
        // A finished transition also clears the flag, so the next event tests the sheet bounds
        // again.
        addTransitionListenerCompat(object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                touchingBottomSheet = false
            }
        })
    }
}

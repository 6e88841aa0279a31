/*
 * A RecyclerView that decides, on each touch, whether to hand the event to its default intercept
 * logic. An ACTION_DOWN stores the start point, which each later ACTION_MOVE uses. The move is
 * compared with the axes the layout manager can scroll. A scroll listener keeps the scrolling
 * flag, which the ACTION_DOWN branch reads. Visibility changes are also sent to an optional
 * callback.
 */
package com.brisavik.navi.vertical.common.base.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class BaseRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    /**
     * Receives the visibility value passed to setVisibility.
     */
    var visibilityChangeCallback: ((Int) -> Unit)? = null
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var scrolling: Boolean = false

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // True while the list is being dragged or is still settling.
                scrolling = newState != SCROLL_STATE_IDLE
            }
        })
    }

    fun disableItemAnimation() {
        itemAnimator = null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // With no layout manager there is no axis to check, so the default behavior applies.
        val layoutManager: LayoutManager = layoutManager ?: return super.onInterceptTouchEvent(ev)
        val intercept = when (ev?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.x
                touchStartY = ev.y
                if (scrolling) {
                    // A touch during scrolling is passed on as an up event
                    val cancelEvent = MotionEvent.obtain(ev)
                    // A copy is changed so the caller's event stays unchanged. The copy comes from
                    // the MotionEvent pool, so it must be recycled.
                    cancelEvent.action = MotionEvent.ACTION_UP
                    val handled = super.onInterceptTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                    return handled
                }
                true
            }

            MotionEvent.ACTION_MOVE -> {
                ev.apply {
                    val x = abs(this.x - touchStartX)
                    val y = abs(this.y - touchStartY)
                    return@apply
                }
                val x = abs(ev.x - touchStartX)
                val y = abs(ev.y - touchStartY)
                // The larger delta picks the axis: dx=10, dy=30 checks vertical scrolling. A tie
                // counts as horizontal.
                if (y > x) layoutManager.canScrollVertically() else layoutManager.canScrollHorizontally()
            }

            else -> {
                true
            }
        }
        // When intercept is false, super never sees this event, so RecyclerView's own drag
        // tracking skips it.
        return if (intercept) super.onInterceptTouchEvent(ev) else false
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Runs after super on every call, even if the visibility did not change.
        visibilityChangeCallback?.invoke(visibility)
    }
}

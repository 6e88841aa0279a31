/*
 * Tracks the adapter position that a SnapHelper settles on and tells the listener once per new
 * position. It reports either on every scroll callback or only when scrolling goes idle.
 * snapPosition is shared by the reporting path and the tap path: it stops repeat reports and lets
 * a tap on the snapped item pass through. The tap handler is added on the first scroll callback.
 */
package com.kakao.t.util.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Reports the position the snap helper settles on. ON_SCROLL reports while scrolling, ON_SETTLED
 * once the list is idle; a position is reported again only after it changed. With clickToSnap, a
 * tap on a card that is not snapped scrolls it into the snap position.
 */
class SnapScrollListener(
    private val attachedSnapHelper: SnapHelper,
    private val snapTrigger: SnapTrigger = SnapTrigger.ON_SETTLED,
    private val clickToSnap: Boolean = false,
    private val onSnappedListener: OnSnappedListener,
) : RecyclerView.OnScrollListener() {

    enum class SnapTrigger { ON_SCROLL, ON_SETTLED }

    interface OnSnappedListener {
        fun onSnapped(position: Int)
    }

    /**
     * Starts as NO_POSITION, so the first snap view found is always reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION
    private var attached: RecyclerView? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        attach(recyclerView)
        if (snapTrigger == SnapTrigger.ON_SCROLL) notifyIfChanged(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        attach(recyclerView)
        if (snapTrigger == SnapTrigger.ON_SETTLED && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        val view = attachedSnapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(view)
        if (position != snapPosition) {
            snapPosition = position
            onSnappedListener.onSnapped(position)
        }
    }

    private fun attach(recyclerView: RecyclerView) {
        // Stops a second touch listener from being added to the same list on each callback. A
        // different list gets its own listener.
        if (!clickToSnap || attached === recyclerView) return
        attached = recyclerView
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: android.view.MotionEvent): Boolean {
                // Only a finger lift that ends a tap counts. Returning true below takes the event
                // away from the child, which then gets a cancel instead of a click.
                if (e.action != android.view.MotionEvent.ACTION_UP || rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) return false
                val child = rv.findChildViewUnder(e.x, e.y) ?: return false
                val position = rv.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION || position == snapPosition) return false
                rv.smoothScrollToPosition(position)
                return true
            }
        })
    }
}

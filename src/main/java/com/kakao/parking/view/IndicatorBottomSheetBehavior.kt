/*
 * Bottom sheet behavior that lets the sheet be dragged only when a touch starts on the indicator
 * view. On each ACTION_DOWN, onInterceptTouchEvent hit-tests the touch against the sheet's view
 * tree and sets isDraggable from the result. The state callback sets isDraggable back to false
 * whenever the sheet enters any state other than STATE_DRAGGING. The caller must assign the
 * indicator, and from() retrieves this behavior from a view's CoordinatorLayout params.
 */
package com.kakao.parking.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class IndicatorBottomSheetBehavior<V: View>(context: Context, attrs: AttributeSet) : BottomSheetBehavior<V>(context, attrs) {
    init {
        // Dragging is only enabled by a touch on the indicator
        isDraggable = false

        addBottomSheetCallback(object: BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState != STATE_DRAGGING) {
                    isDraggable = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    var indicator: View? = null

    /**
     * Collects every non-GONE view whose bounds contain the point, edges included. It recurses
     * into children with the point shifted by the parent's left and top, because child bounds are
     * relative to their parent. For example, point (50, 120) in a group at left 10, top 100
     * becomes (40, 20) for its children.
     */
    private fun findViewsAt(view: View, x1: Int, y1: Int): MutableList<View> {
        val views = mutableListOf<View>()
        if (view.visibility != View.GONE
            && view.left <= x1 && x1 <= view.right && view.top <= y1 && y1 <= view.bottom) {
            views.add(view)
        }
        (view as? ViewGroup)?.run {
            children.forEach {
                if (it.visibility != View.GONE) {
                    views.addAll(findViewsAt(it, x1 - view.left, y1 - view.top))
                }
            }
        }
        return views
    }

    private fun isIndicatorAt(view: V, x: Int, y: Int): Boolean {
        return findViewsAt(view, x, y).contains(indicator)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            isDraggable = isIndicatorAt(child, event.x.toInt(), event.y.toInt())
        }

        return super.onInterceptTouchEvent(parent, child, event)
    }

    companion object {
        fun <V: View> from(view: V): IndicatorBottomSheetBehavior<V> {
            val layoutParams = view.layoutParams

            require(layoutParams is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }

            val behavior = layoutParams.behavior
            require(behavior is IndicatorBottomSheetBehavior<*>) { "The view is not associated with BottomSheetBehavior" }

            @Suppress("UNCHECKED_CAST")
            return behavior as IndicatorBottomSheetBehavior<V>
        }
    }
}

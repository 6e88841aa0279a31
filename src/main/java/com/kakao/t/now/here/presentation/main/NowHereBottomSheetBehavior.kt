/*
 * Limits dragging of the bottom sheet to touches in a fixed-height band at the sheet's top edge.
 * Each intercepted touch recomputes isDraggable before the base behavior handles the event.
 */
package com.kakao.t.now.here.presentation.main

import android.content.Context
import android.util.AttributeSet
import android.util.Range
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.keyboard.dpToPx
import com.google.android.material.bottomsheet.BottomSheetBehavior

class NowHereBottomSheetBehavior<V>(context: Context, attrs: AttributeSet) : BottomSheetBehavior<V>(context, attrs) where V : View {
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        val top = child.top
        // Dragging is only allowed when the touch falls within the top area of the sheet
        val range = Range(top, top + parent.context.dpToPx(DP_DRAGGABLE_AREA_HEIGHT))
        // The check is inclusive at both ends. With top 400, a band of 300 px accepts y from 400
        // to 700.
        isDraggable = range.contains(event.y.toInt())
        return super.onInterceptTouchEvent(parent, child, event)
    }

    companion object {
        /**
         * This value is in dp and is converted to pixels on each touch.
         */
        const val DP_DRAGGABLE_AREA_HEIGHT = 157
    }


}

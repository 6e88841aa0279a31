/*
 * Scales each row of a vertical list by its distance from the list's vertical middle, so rows near
 * the center draw largest and rows farther away shrink. After the base class lays out the
 * children, or after it scrolls them, every attached child is rescaled from its current decorated
 * bounds.
 */
package com.kakao.t.library.core.ui.time_picker

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class CenterZoomLayoutManager(
    context: Context,
    private val shrinkWeight: Float = 0.15f,
    private val maxScale: Float = 1f,
    private val maxShrinkDistanceWeight: Float = 0.9f
) : LinearLayoutManager(context) {
    private val centerY: Float
        get() = height / 2f

    private val maxShrinkDistance: Float
        get() = maxShrinkDistanceWeight * centerY

    private fun scaleChild(child: View) {
        val childCenterY = (getDecoratedBottom(child) + getDecoratedTop(child)) / 2f
        val childDeltaY = abs(centerY - childCenterY)
        // Clamping to maxShrinkDistance means every row at or beyond that distance gets the same
        // smallest scale, maxScale minus shrinkWeight.
        val distance = min(maxShrinkDistance, childDeltaY)
        // With the defaults and a height of 400, centerY is 200 and maxShrinkDistance is 180. A
        // row 90 away gets 1 - 0.15 * 90 / 180 = 0.925.
        val scale = maxScale - shrinkWeight * distance / maxShrinkDistance

        child.scaleX = scale
        child.scaleY = scale
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // The base layout runs first so that the decorated bounds read in scaleChild are the new
        // positions.
        super.onLayoutChildren(recycler, state)

        val currentChildren = (0..childCount - 1).mapNotNull { getChildAt(it) }

        currentChildren.forEach { scaleChild(it) }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        // Scaling runs after the scroll, so it uses positions from this step.
        val currentChildren = (0..childCount - 1).mapNotNull { getChildAt(it) }
        currentChildren.forEach { scaleChild(it) }

        return scrolled
    }
}

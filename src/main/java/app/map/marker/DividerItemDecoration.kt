/*
 * Draws a tinted divider line over each visible RecyclerView row, on the edge chosen in the spec.
 * Each divider is inset by the parent's padding and by the margin from the spec. Rows can opt out
 * through a view tag. The first adapter item can also be skipped.
 */
package app.map.marker

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.location5.DividerTags
import app.keyboard.dpToPx

class DividerItemDecoration(
    val spec: Spec,
) : RecyclerView.ItemDecoration() {
    /**
     * Thickness and margin are in dp and are converted to pixels on every draw. A null colorInt
     * falls back to the bg color resource.
     */
    data class Spec(
        val position: DividerPosition,
        val skipFirst: Boolean = false,
        val thicknessInDp: Int = 1,
        val marginInDp: Int = 0,
        @param:ColorInt
        val colorInt: Int? = null,
    )

    enum class DividerPosition { TOP, BOTTOM, START, END }

    /**
     * Wraps the drawable so the tint goes on the wrapper, then returns that wrapper for drawing.
     */
    @Suppress("DEPRECATION")
    private fun Drawable.tint(
        @ColorInt
        colorInt: Int,
    ): Drawable {
        val drawable = DrawableCompat.wrap(this)
        DrawableCompat.setTint(drawable, colorInt)
        return drawable
    }

    /**
     * Runs after the children are drawn, so dividers sit on top of the row content. If the divider
     * drawable cannot be loaded, nothing is drawn.
     */
    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val context = parent.context
        val colorInt = spec.colorInt ?: context.getColor(ColorResources.bg)
        val dividerDrawable = ContextCompat.getDrawable(context, DrawableResources.list_divider) ?: return

        val taintedDivider = dividerDrawable.tint(colorInt)
        val size = context.dpToPx(spec.thicknessInDp)
        val margin = context.dpToPx(spec.marginInDp)

        // Only the children currently laid out are visited. A child is skipped when its skip tag
        // is exactly true, or when skipFirst is set and it is adapter position 0.
        parent.children.forEach { child ->
            val shouldSkip =
                child.getTag(DividerTags.lib_core_divider_skip_tag) == true ||
                    (parent.getChildAdapterPosition(child) == 0 && spec.skipFirst)

            if (!shouldSkip) {
                val parentWidth = parent.right - parent.left
                val parentHeight = parent.bottom - parent.top

                // The padding-stripped box, in the parent's own coordinates, that limits the
                // divider's length across the list.
                val strippedTop = parent.paddingTop
                val strippedLeft = parent.paddingStart
                val strippedBottom: Int = parentHeight - parent.paddingBottom
                val strippedRight: Int = parentWidth - parent.paddingEnd

                val bounds =
                    when (spec.position) {
                        // Lies along the child's top edge, growing downward by the thickness. With
                        // child.top 100 and a 3 px size, it covers rows 100 to 103, inset by
                        // margin at both ends.
                        DividerPosition.TOP -> {
                            Rect(
                                strippedLeft + margin,
                                child.top,
                                strippedRight - margin,
                                child.top + size,
                            )
                        }

                        // Lies along the child's bottom edge and grows upward, so it stays inside
                        // the child's bounds.
                        DividerPosition.BOTTOM -> {
                            Rect(
                                strippedLeft + margin,
                                child.bottom - size,
                                strippedRight - margin,
                                child.bottom,
                            )
                        }

                        // A vertical line at the child's left edge. It spans the padded height
                        // minus the margin at the top and bottom.
                        DividerPosition.START -> {
                            Rect(
                                child.left,
                                strippedTop + margin,
                                child.left + size,
                                strippedBottom - margin,
                            )
                        }

                        // A vertical line ending at the child's right edge.
                        DividerPosition.END -> {
                            Rect(
                                child.right - size,
                                strippedTop + margin,
                                child.right,
                                strippedBottom - margin,
                            )
                        }
                    }

                // The same drawable instance is reused for every child, so its bounds must be
                // reset before each draw.
                taintedDivider.bounds = bounds
                taintedDivider.draw(canvas)
            }
        }
    }
}

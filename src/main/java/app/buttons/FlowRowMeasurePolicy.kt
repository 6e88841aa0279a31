/*
 * Lays out children as wrapping rows in several passes. It reads each child's FlexData (from
 * Modifier.flex, default grow 0 and shrink 1) and measures the children that do not grow. Growing
 * children are held back when the width is bounded and given their max intrinsic width for now.
 * Item indices are then packed greedily into lines, and each line's free width is split among its
 * growing items by weight. Those items are measured once at a fixed width, and the rest are
 * measured as usual. Finally the layout is sized and the lines placed top to bottom by the two
 * alignments, with x mirrored when reverse is set. Block is a coloured preview square that carries
 * flex data.
 */
package app.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** Where [FlowRow] puts the items of a line: packed at the start, centred, at the end, or spread (space between). */
enum class HorizontalAlignment { START, CENTER, END, DISTRIBUTE }

/** Where [FlowRow] puts an item in its line's height; DISTRIBUTE spreads the lines over the height given. */
enum class VerticalAlignment { TOP, CENTER, BOTTOM, DISTRIBUTE }

/** An item's share of its line's free width (grow) and whether it may be narrowed to the line (shrink > 0). */
private data class FlexData(val grow: Float, val shrink: Float)

/**
 * As a ParentDataModifier it replaces whatever parent data it receives with a FlexData, which
 * measure reads from Measurable.parentData.
 */
private class FlexModifier(val grow: Float, val shrink: Float) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = FlexData(grow, shrink)
}

/**
 * The defaults match the fallback FlexData(0f, 1f) in measure, so a child without this modifier
 * behaves like one with flex().
 */
fun Modifier.flex(grow: Float = 0f, shrink: Float = 1f): Modifier = this.then(FlexModifier(grow, shrink))

/**
 * Lays the items out left to right (right to left when [reverse]) and starts a new line when the
 * next one does not fit; lines are [verticalSpacing] apart, items [horizontalSpacing].
 */
class FlowRowMeasurePolicy(
    private val horizontalSpacing: Dp,
    private val verticalSpacing: Dp,
    private val horizontalAlignment: HorizontalAlignment,
    private val verticalAlignment: VerticalAlignment,
    private val reverse: Boolean,
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val hSpace = horizontalSpacing.roundToPx()
        val vSpace = verticalSpacing.roundToPx()
        // An unbounded width becomes Int.MAX_VALUE. Later checks against that value turn off
        // growing, full-width sizing and the deferral below.
        val maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else Int.MAX_VALUE
        val flex = measurables.map { it.parentData as? FlexData ?: FlexData(0f, 1f) }

        // Compose allows each Measurable to be measured only once per pass. Growing items are
        // therefore skipped here (left null) when the width is bounded, so that they can be
        // measured later at their final width.
        val deferGrow = maxWidth != Int.MAX_VALUE
        val measured = measurables.mapIndexed { i, m ->
            val itemMax = if (flex[i].shrink > 0f) maxWidth else Constraints.Infinity
            if (deferGrow && flex[i].grow > 0f) null
            else m.measure(Constraints(maxWidth = itemMax, maxHeight = constraints.maxHeight))
        }.toMutableList()
        // Measured items give their real width, and deferred growing items give their max
        // intrinsic width capped at the same limit.
        val itemWidths = measurables.mapIndexed { i, m ->
            val itemMax = if (flex[i].shrink > 0f) maxWidth else Constraints.Infinity
            measured[i]?.width ?: m.maxIntrinsicWidth(constraints.maxHeight).coerceAtMost(itemMax)
        }

        // Lines of item indices.
        val lines = mutableListOf<MutableList<Int>>()
        // Greedy line breaking: an item joins the current line only if the width used plus the
        // spacing plus its own width fits. Example: maxWidth 100, hSpace 8 and widths 40, 40, 30
        // give 40, then 88, then 126 > 100, so the third item starts line two. An item wider than
        // maxWidth still opens a line of its own.
        var used = 0
        itemWidths.forEachIndexed { i, pw ->
            val last = lines.lastOrNull()
            if (last == null || used + hSpace + pw > maxWidth) {
                lines.add(mutableListOf(i)); used = pw
            } else {
                last.add(i); used += hSpace + pw
            }
        }

        // Free width of a line goes to its growing items, by weight.
        if (maxWidth != Int.MAX_VALUE) {
            // Free width is maxWidth minus the item widths and the gaps, and each growing item
            // gets free × grow / total grow, truncated. Example: free 12 and grows 1 and 2 give +4
            // and +8. Truncation can leave a few pixels unused.
            lines.forEach { line ->
                val free = maxWidth - line.sumOf { itemWidths[it] } - hSpace * (line.size - 1)
                val weights = line.sumOf { flex[it].grow.toDouble() }.toFloat()
                // When a line has no free width or no growing items, its growing items stay null
                // and are measured in the next pass like any other.
                if (free > 0 && weights > 0f) {
                    line.filter { flex[it].grow > 0f }.forEach { i ->
                        val w = itemWidths[i] + (free * flex[i].grow / weights).toInt()
                        measured[i] = measurables[i].measure(Constraints.fixedWidth(w).copy(maxHeight = constraints.maxHeight))
                    }
                }
            }
        }
        // Only growing items not resized above are still null here, and they get the same
        // constraints as the non-growing items.
        val placeables = measurables.mapIndexed { i, m ->
            val itemMax = if (flex[i].shrink > 0f) maxWidth else Constraints.Infinity
            measured[i] ?: m.measure(Constraints(maxWidth = itemMax, maxHeight = constraints.maxHeight))
        }

        // Every line holds at least one index, so maxOf cannot throw. With no children there are
        // no lines, and the content height is 0.
        val lineHeights = lines.map { line -> line.maxOf { placeables[it].height } }
        // Line widths use the placeables' real widths, which include any growth, rather than
        // itemWidths.
        val lineWidths = lines.map { line -> line.sumOf { placeables[it].width } + hSpace * (line.size - 1) }
        val contentHeight = lineHeights.sum() + vSpace * (lines.size - 1).coerceAtLeast(0)
        // With bounded width, any alignment other than START takes the full maxWidth so that there
        // is room to align into. Otherwise the width is the widest line, or 0, and either result
        // is clamped to the constraints.
        val width = (if (maxWidth != Int.MAX_VALUE && horizontalAlignment != HorizontalAlignment.START) maxWidth
            else lineWidths.maxOrNull() ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = (if (verticalAlignment == VerticalAlignment.DISTRIBUTE && constraints.hasBoundedHeight) constraints.maxHeight
            else contentHeight).coerceIn(constraints.minHeight, constraints.maxHeight)
        // Vertical DISTRIBUTE spreads the leftover height evenly between lines. Example: height
        // 300 and three lines of 50 give a gap of (300 − 150) / 2 = 75. With one line the gap
        // stays vSpace, and items sit at the top of their line because dy falls to 0.
        val lineGap = if (verticalAlignment == VerticalAlignment.DISTRIBUTE && lines.size > 1)
            (height - lineHeights.sum()) / (lines.size - 1) else vSpace

        return layout(width, height) {
            var y = 0
            lines.forEachIndexed { l, line ->
                val free = width - lineWidths[l]
                // Horizontal DISTRIBUTE adds the line's free width evenly to the gaps. Example:
                // width 100, a line width of 88 and two items give a gap of 8 + 12 = 20. A
                // one-item line keeps hSpace and starts at x = 0.
                val gap = if (horizontalAlignment == HorizontalAlignment.DISTRIBUTE && line.size > 1)
                    hSpace + free / (line.size - 1) else hSpace
                var x = when (horizontalAlignment) {
                    HorizontalAlignment.CENTER -> free / 2
                    HorizontalAlignment.END -> free
                    else -> 0
                }
                line.forEach { i ->
                    val p: Placeable = placeables[i]
                    val dy = when (verticalAlignment) {
                        VerticalAlignment.CENTER -> (lineHeights[l] - p.height) / 2
                        VerticalAlignment.BOTTOM -> lineHeights[l] - p.height
                        else -> 0
                    }
                    // Reverse mirrors each item's x inside the layout width, so the first item
                    // lands at the right. END then packs to the left, and CENTER stays centred.
                    val px = if (reverse) width - x - p.width else x
                    p.place(px, y + dy)
                    x += p.width + gap
                }
                // Lines after the first move down by the previous line's height plus lineGap.
                y += lineHeights[l] + lineGap
            }
        }
    }
}

/** A coloured square of [size] for the flow previews; [flexGrow]/[flexShrink] as [flex]. */
@Composable
fun Block(color: Color, modifier: Modifier = Modifier, size: Dp, flexGrow: Float = 0f, flexShrink: Float = 1f) {
    // flex comes first in the chain, so this Box's parent data carries the given grow and shrink
    // to the flow layout.
    Box(modifier = modifier.flex(flexGrow, flexShrink).size(size).background(color))
}

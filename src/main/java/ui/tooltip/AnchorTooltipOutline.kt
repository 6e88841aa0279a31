package ui.tooltip

import S1.Density
import S1.Dp
import S1.LayoutDirection
import f1.Outline
import f1.Shape
import f1.Size

/**
 * Shape whose outline is a path built from the corner radius, anchor size and anchor position.
 */
internal class AnchorTooltipOutline(
    val cornerRadius: Dp,
    val anchorWidth: Dp,
    val anchorHeight: Dp,
    val renbezaAnchorPosition: AnchorPosition
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Generic outline, since a path with an anchor is neither a rectangle nor a rounded
        // rectangle.
        return Outline.Generic(
            buildAnchorTooltipPath(density, size, this)
        )
    }
}

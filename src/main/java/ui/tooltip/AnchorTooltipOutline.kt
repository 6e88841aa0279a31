/*
 * Supplies a Compose Shape whose outline is the path returned by buildAnchorTooltipPath, fed with
 * the density, the size and this shape's corner radius, anchor size and anchor position.
 */
package ui.tooltip

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.geometry.Size

class AnchorTooltipOutline(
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
        // Passing this shape gives the path builder all four properties at once; layoutDirection
        // goes unused, so start and end are not mirrored here.
        return Outline.Generic(
            buildAnchorTooltipPath(density, size, this)
        )
    }
}

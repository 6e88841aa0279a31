/*
 * Positions a widget below either a title reference or a fallback reference, after an icon. It
 * stretches from there to the parent's end and wraps its content vertically.
 */
package dispatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBelowTitleFillWidth(
    private val title: String?,
    private val titleRef: ConstrainedLayoutReference,
    private val fallbackRef: ConstrainedLayoutReference,
    private val iconRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // A null title switches the top anchor to fallbackRef; any non-null title keeps it on
            // titleRef, with the same 16.dp gap in both cases.
            if (title != null) {
                top.linkTo(titleRef.bottom, margin = 16.dp)
            } else {
                top.linkTo(fallbackRef.bottom, margin = 16.dp)
            }
            // Start sits 12.dp after the icon's end; fillToConstraints then stretches the width
            // from there to the parent's end.
            start.linkTo(iconRef.end, margin = 12.dp)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}

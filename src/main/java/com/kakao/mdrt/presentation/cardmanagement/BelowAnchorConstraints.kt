package com.kakao.mdrt.presentation.cardmanagement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BelowAnchorConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Sits 2 dp below the anchor's bottom edge.
            top.linkTo(reference.bottom, margin = 2.dp)
            // Held between the anchor's start and the parent's end, pinned to the start side.
            linkTo(reference.start, parent.end, bias = 0f)
            // Preferred wrap content lets a long label shrink within the span from anchor start to
            // parent end.
            width = Dimension.preferredWrapContent
        }
    }
}

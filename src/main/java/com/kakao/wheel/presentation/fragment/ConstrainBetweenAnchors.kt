/*
 * Stretches an element across the horizontal gap between two references and centres it vertically
 * in the parent.
 */
package com.kakao.wheel.presentation.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBetweenAnchors(
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // The names are crossed: the element's end meets startRef's start and its start meets
        // endRef's end, so endRef is the anchor on the start side.
        constrainAs.end.linkTo(startRef.start)
        constrainAs.start.linkTo(endRef.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.width = Dimension.Companion.fillToConstraints

    }
}

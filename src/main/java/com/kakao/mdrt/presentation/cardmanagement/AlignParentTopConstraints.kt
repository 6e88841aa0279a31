/*
 * Provides a constraint block that pins a child's top to the parent's top and sizes its width to
 * content within constraints.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object AlignParentTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            width = Dimension.preferredWrapContent
        }
    }
}

/*
 * Constraint block that pins a layout reference's top to its parent's top and gives it a preferred
 * wrap-content width.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            width = Dimension.preferredWrapContent
        }
    }
}

/*
 * Wraps a layout reference in a constrain block that aligns the item's baseline with that
 * reference's baseline.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BaselineToReferenceConstraint(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.baseline.linkTo(reference.baseline)
        // Width wraps content but may shrink if constraints leave less room.
        scope.width = Dimension.preferredWrapContent
    }
}

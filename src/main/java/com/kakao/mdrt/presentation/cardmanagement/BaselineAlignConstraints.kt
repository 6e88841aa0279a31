/*
 * Provides a constraint block that aligns a child's text baseline with the given reference's
 * baseline. The child's width wraps its content but still yields to the other constraints.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BaselineAlignConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            baseline.linkTo(reference.baseline)
            width = Dimension.preferredWrapContent
        }
    }
}

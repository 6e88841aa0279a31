/*
 * Aligns a child's baseline with the reference's baseline and wraps its width to content within
 * constraints. The steps are the same as those in BaselineAlignConstraints, so the two produce the
 * same layout.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BaselineLinkConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            baseline.linkTo(reference.baseline)
            width = Dimension.preferredWrapContent
        }
    }
}

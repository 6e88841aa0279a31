/*
 * Anchors an item's top to the parent top; width wraps content yet yields to constraints.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private val ParentTopWrapContentConstraint: ConstrainScope.() -> Unit =
    {
        top.linkTo(parent.top)
        width = Dimension.preferredWrapContent
    }

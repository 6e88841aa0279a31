/*
 * Constrain block fixing an item's width at exactly 6 dp, setting no position constraints.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private val SixDpWidthConstraint: ConstrainScope.() -> Unit = {
    width = Dimension.value(6.dp)
}

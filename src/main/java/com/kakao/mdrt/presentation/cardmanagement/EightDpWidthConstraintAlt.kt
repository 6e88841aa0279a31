/*
 * Sets only the item's width, a fixed 8 dp, leaving its position to other constraints.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private val EightDpWidthConstraint: ConstrainScope.() -> Unit = {
    width = Dimension.value(8.dp)
}

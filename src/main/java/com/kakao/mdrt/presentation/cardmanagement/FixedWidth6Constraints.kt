/*
 * A constraint block that only sets a fixed 6 dp width. Position and height are left to other
 * constraints.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object FixedWidth6Constraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.value(6.dp)
        }
    }
}

/*
 * Lazy-list item that shows the information section with 20dp padding on the sides and bottom and
 * 8dp on top. The isRegular flag is passed through unchanged as isReg.
 */
package com.kakao.mdrt.presentation.busstop

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SpacedContentLambda(
    private val isRegular: Boolean
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        InformationSection(
            modifier = Modifier.padding(start = 20.dp,
                top = 8.dp, end = 20.dp,
                bottom = 20.dp
            ),
            isReg = isRegular
        )
    }
}

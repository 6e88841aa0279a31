/*
 * Lazy-list item that shows EmptyListSection at full width and at least 320dp tall, with 20dp side
 * and top padding, forwarding onEmptyAction as its action.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class FixedHeightSectionItem(private val onEmptyAction: () -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // heightIn sets only a minimum, so taller content still grows the item past 320dp. The
        // padding comes after it and sits inside that height.
        EmptyListSection(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 320.dp)
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp),
            onAction = onEmptyAction,
        )
    }
}

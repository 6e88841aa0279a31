/*
 * Lazy-list item that renders GuideInfoSection at full width with 24dp top and 20dp side padding,
 * passing both callbacks through unchanged.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * onFirst and onSecond go to GuideInfoSection's matching parameters, which decide when each one
 * runs.
 */
internal class CarModelActionsItem(private val onFirst: () -> Unit, private val onSecond: () -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        GuideInfoSection(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .padding(horizontal = 20.dp),
            onFirst = onFirst,
            onSecond = onSecond,
        )
    }
}

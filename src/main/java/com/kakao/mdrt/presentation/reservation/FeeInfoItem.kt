package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.Reservation2

/**
 * Wraps a Reservation2 without allocating a box on the JVM. The LazyItemScope context means it can
 * only be invoked inside a lazy list item.
 */
@JvmInline
internal value class FeeInfoItem(private val reservation: Reservation2) {
    @Composable
    operator fun LazyItemScope.invoke(onClick: () -> Unit) {
        BoardingNoticeSection(
            showGuideDesc = reservation.isFree,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            onClick = onClick,
        )
    }
}

/*
 * Renders the title section as one lazy-list entry for a Scene.Payment by passing the
 * reservation's free flag and the back callback through to titleSection.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class PaymentFooterItem(
    private val scene: Scene.Payment,
    private val onBack: () -> Unit,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        titleSection(
            isFree = scene.reservationVo.isFree,
            titleModifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 20.dp),
            onBack = onBack,
        )
    }
}

/*
 * Renders the boarding and payment section for a regular payment as one lazy-list entry. It
 * forwards the scene, the registered cards and two click callbacks to
 * regularBoardingInformationSection with full width and 20dp padding.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.RegisteredCard

private class PaymentItemsItem(
    private val scene: Scene.RegularPayment,
    private val cards: List<RegisteredCard>,
    private val onFirstClick: () -> Unit,
    private val onSecondClick: () -> Unit,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        // Which control fires onFirstClick and which fires onSecondClick is decided inside
        // regularBoardingInformationSection, not here.
        regularBoardingInformationSection(
            scene = scene,
            cards = cards,
            paymentSectionModifier = Modifier.fillMaxWidth().padding(20.dp),
            onFirstClick = onFirstClick,
            onSecondClick = onSecondClick,
        )
    }
}

/*
 * Renders the full-width reserve button as a lazy list item, with 20dp padding at the start, end
 * and bottom but none on top. Its enabled state combines the passed flag with whether the
 * reservation is free and whether any registered cards exist.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.RegisteredCard
import renbeza.button.RenbezaButtons

class PrimaryButtonLambda(private val scene: Scene.Payment, private val isEnabled: Boolean, private val boardingInfo: List<RegisteredCard>, private val onClick: () -> Unit) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        val modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
        // A paid reservation additionally needs a non-empty boardingInfo list
        val enabled = if (scene.reservationVo.isFree) isEnabled else isEnabled && boardingInfo.isNotEmpty()
        // Example: a paid reservation with isEnabled true and no cards is disabled, while a free
        // one with isEnabled true stays enabled even without cards.
        RenbezaButtons.PrimaryH52(onClick, modifier, enabled, content = PaymentScreenComposables.reserveButtonContent)
    }
}

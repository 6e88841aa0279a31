/*
 * Shows the payment screen's mediation notice as one full-width line of secondary body text. It is
 * padded 20dp sideways and 16dp vertically and keeps no state of its own.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * The notice on the payment screen that the service only mediates the reservation.
 */
@Composable
fun MediationMessageSection(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its settings apply before the fixed width and padding.
    Text(
        text = stringResource(StringIds.mdrt_payment_mediation_message),
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        color = RenbezaTheme.colors.neutral3,
        style = RenbezaTheme.typography.body2,
    )
}

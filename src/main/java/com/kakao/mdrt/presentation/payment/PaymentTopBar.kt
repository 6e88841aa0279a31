/*
 * Fills a row with an optional title followed by a back button at the end. The title appears only
 * while isScrolled holds true. Because the State value is read inside invoke, any change to it
 * recomposes the bar.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import unnamed.RenbezaTheme

private class PaymentTopBar(
    private val onBack: () -> Unit,
    private val isScrolled: State<Boolean>,
) {
    @Composable
    fun invoke(scope: RowScope) {
        // with(scope) brings RowScope into reach so that Modifier.weight can be called below.
        with(scope) {
            // When the title is hidden, the row starts directly with the weighted spacer, so the
            // button's position does not change.
            if (isScrolled.value) {
                Spacer(Modifier.width(16.dp))
                Text(
                    text = stringResource(StringIds.mdrt_payment_title),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.title2,
                )
            }
            // This spacer takes all leftover width, which pushes the IconButton to the row's end
            // edge.
            Spacer(Modifier.weight(1f))
            IconButton(onClick = onBack) { }
        }
    }
}

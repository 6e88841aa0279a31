/*
 * Renders the shared back navigation button and forwards its clicks to the stored back handler.
 */
package com.kakao.mdrt.presentation.busstop

import androidx.compose.runtime.Composable
import app.ui.navigation.NavigationButtons

private class BackButtonContent(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        NavigationButtons.Back(
            onClick = onBack
        )
    }
}

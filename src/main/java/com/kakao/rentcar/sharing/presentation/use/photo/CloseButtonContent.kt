package com.kakao.rentcar.sharing.presentation.use.photo

import androidx.compose.runtime.Composable
import app.ui.navigation.NavigationButtons
import o0.K_2

/**
 * Lets the close button be passed wherever a composable lambda with a K_2 receiver is expected.
 */
private class CloseButtonContent(
    private val onClose: () -> Unit,
) : @Composable K_2.() -> Unit {
    @Composable
    override fun invoke(scope: K_2) {
        NavigationButtons.Close(onClose = onClose)
    }
}

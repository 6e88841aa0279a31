package com.kakao.rentcar.sharing.presentation.use.photo

import androidx.compose.runtime.Composable
import app.ui.navigation.NavigationButtons
import androidx.compose.foundation.layout.RowScope

/**
 * Lets the close button be passed wherever a composable lambda with a RowScope receiver is expected.
 */
private class CloseButtonContent(
    private val onClose: () -> Unit,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        NavigationButtons.Close(onClick = onClose)
    }
}

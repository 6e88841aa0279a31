/*
 * Shows the shared back navigation button, forwarding clicks to onBack.
 */
package com.kakao.mdrt.presentation.busstop

import androidx.compose.runtime.Composable
import app.ui.navigation.NavigationButtons

@Composable
private fun BackButtonBarContent(onBack: () -> Unit) {
    NavigationButtons.Back(onClick = onBack)
}

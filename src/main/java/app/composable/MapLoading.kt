package app.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import unnamed.RenbezaTheme

/**
 * Covers the map until it is ready: the page background with a progress indicator in the middle.
 */
@Composable
fun MapLoading(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(RenbezaTheme.colors.bg),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = RenbezaTheme.colors.primary1)
    }
}

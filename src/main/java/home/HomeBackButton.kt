/*
 * Shows the back navigation button with a remembered wrapper around onBack, rebuilt only when
 * onBack changes.
 */
package home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.navigation.NavigationButtons

private class HomeBackButton(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        NavigationButtons.Back(onClick = remember(onBack) { InvokeHomeBackCallback(onBack) })
    }
}

/*
 * Composable content that draws a 40 dp back navigation button, calling the supplied callback on
 * click.
 */
package sharing.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.navigation.NavigationButtons

internal class BackButtonContent(private val onBackClick: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NavigationButtons.Back(size = 40.dp, onClick = onBackClick)
    }
}

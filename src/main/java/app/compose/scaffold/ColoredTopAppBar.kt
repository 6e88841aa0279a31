package app.compose.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

/**
 * A top bar with no title or actions: the app bar's height in the screen's background colour, so a
 * screen that draws its own buttons keeps the usual top gap.
 */
@Composable
fun ColoredTopAppBar() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(RenbezaTheme.colors.bg)
    )
}

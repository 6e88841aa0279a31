package app.ui.compose2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import app.design.typography.neutral6

/**
 * The thin line drawn under a pinned bar (toolbar, tab row) while content scrolls beneath it.
 */
@Composable
fun BottomElevation(modifier: Modifier = Modifier, alpha: Float = 1f) {
    HorizontalDivider(modifier = modifier.fillMaxWidth().alpha(alpha), color = neutral6)
}

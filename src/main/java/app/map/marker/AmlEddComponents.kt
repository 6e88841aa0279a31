package app.map.marker

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import unnamed.RenbezaTheme

/**
 * A progress indicator centred in the space it is given, shown while an image is loading.
 */
@Composable
fun AmlEddLoading(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = RenbezaTheme.colors.primary1)
    }
}

/**
 * Centred text in the bold body1 style.
 */
@Composable
fun AmlEddTextBody1BoldCenter(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = RenbezaTheme.colors.neutral1,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = RenbezaTheme.typography.body1B,
        textAlign = TextAlign.Center,
    )
}

/*
 * Holds one composable lambda, kept as a property value rather than a function, that draws a bold
 * line of safe-plus information text in the theme's primary1 color.
 */
package ui.compose.safeplus

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import app.text.styled.dpToSp
import unnamed.RenbezaTheme

/** Composable lambdas used by the safe-plus use information screen. */
internal object SafePlusScreenComposables {
    /**
     * Padding of 8dp horizontally and 4dp vertically surrounds text that wraps its own width and
     * height, while the font size of 16 and line height of 22 both pass through dpToSp.
     */
    val safePlusUseInformation: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.taxi_after_dispatch_safe_plus_text),
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .wrapContentWidth()
                .wrapContentHeight(),
            color = RenbezaTheme.colors.primary1,
            fontSize = dpToSp(16),
            fontWeight = FontWeight.Bold,
            lineHeight = dpToSp(22)
        )
    }
}

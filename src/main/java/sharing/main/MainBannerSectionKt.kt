/*
 * Draws a banner as one row, with a message on the left and a close icon on the right whose tap
 * calls the caller's onClose; a preview renders it inside the theme. The row has a rounded shape,
 * a shadow and the primary1 background.
 */
package sharing.main

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.common.compose.disableClickable
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun MainBannerSection(
    text: String,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {}
) {
    // The shadow comes before the background so both use shape8, and the padding comes after so
    // the colour fills the padded area; the end padding is only 4dp because the icon adds its own
    // 16dp.
    Row(
        modifier = modifier
            .disableClickable()
            .shadow(
                elevation = 3.dp,
                shape = RenbezaTheme.shapes.shape8,
                ambientColor = RenbezaTheme.colors.neutral4,
                spotColor = RenbezaTheme.colors.neutral4
            )
            .background(
                color = RenbezaTheme.colors.primary1,
                shape = RenbezaTheme.shapes.shape8
            )
            .padding(start = 18.dp, end = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RenbezaText(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp),
            color = RenbezaTheme.colors.primary2,
            fontSize = 14.dp.fixedFontSize(),
            style = RenbezaTheme.typography.body2
        )
        // remember keeps one interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        RenbezaImage(
            DrawableResources.ic_16_close_white,
            null,
            Modifier.throttledClickable(interactionSource, null) { onClose() }.padding(16.dp)
        )
    }
}

/**
 * Preview of MainBannerSection
 */
@Preview
@Composable
private fun MainBannerSectionPreview() {
    RenbezaTheme {
        // onClose is left at its no-op default.
        MainBannerSection(text = "Banner text")
    }
}

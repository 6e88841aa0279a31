/*
 * Draws a rounded card with a background, capped at 284dp tall, with a decorative illustration
 * stacked above centered headline text. The text is measured first, so the image only gets the
 * height that is left.
 */
package confirm.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun SystemCheckCardSection(text: String, modifier: Modifier = Modifier) {
    // Padding comes after clip and background, so the background also fills the 30dp sides, the
    // 16dp top and the 40dp bottom.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 284.dp)
            .clip(RenbezaTheme.shapes.shape8)
            .background(RenbezaTheme.colors.bg)
            .padding(horizontal = 30.dp)
            .padding(top = 16.dp, bottom = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The 284dp cap minus 56dp of vertical padding leaves 228dp. A full 180dp image leaves
        // 48dp for text, and longer text makes this weighted, non-filling image shrink instead.
        Image(
            painter = painterResource(DrawableResources.img_180_nocar),
            contentDescription = null,
            modifier = Modifier
                .sizeIn(
                    maxWidth = 180.dp,
                    maxHeight = 180.dp
                )
                .weight(1f, false)
        )
        // Full width plus centered alignment keeps wrapped lines centered under the image.
        RenbezaText(
            text = text,
            modifier = Modifier
                .fillMaxWidth(),
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.headlineB
        )
    }
}

@Composable
private fun SystemCheckCardSectionPreview() {
    RenbezaTheme {
    }
}

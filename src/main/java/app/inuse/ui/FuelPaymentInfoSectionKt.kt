/*
 * Shows a dismissible info banner: a full-width row with the given text on the left and a close
 * icon on the right. Tapping the icon flips a remembered visibility flag, and the row then stops
 * being emitted. The flag uses plain remember, so it lasts across recompositions but starts over
 * at true when the composable leaves and re-enters composition.
 */
package app.inuse.ui

import com.kakao.taxi.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import compose.widget.text.RenbezaText
import app.resources6.StringIds
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

@Composable
fun FuelPaymentInfoSection(text: String, modifier: Modifier = Modifier) {
    // The section stays hidden once the close icon has been tapped
    var isVisible by remember { mutableStateOf(true) }

    if (isVisible) {
        // The height is set to IntrinsicSize.Min, so the row is only as tall as its tallest child
        // needs. A text that wraps to several lines sets the height, and the icon stays at the top
        // because of Alignment.Top.
        Row(
            modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg)
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the text all the width left after the 16 dp spacer and the icon.
            // Long text therefore wraps instead of pushing the icon off screen. The text string is
            // passed to RenbezaText unchanged.
            RenbezaText(
                text = text,
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.width(16.dp))

            // The only way to hide the section is a click on this icon. Nothing in this function
            // sets isVisible back to true.
            Image(
                painter = painterResource(DrawableResources.ic_16_close_gray),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .throttledClickable(
                        onClick = { isVisible = false },
                    ),
            )
        }
    }


}

@Composable
@Preview(showBackground = true, name = "FuelPaymentInfoSection Preview")
private fun FuelPaymentInfoSectionPreview() {
    RenbezaTheme {
        // The "**" characters are added around the first string, so the preview shows how
        // RenbezaText handles such markers.
        FuelPaymentInfoSection(
            text = "**" + stringResource(R.string.sharing_fuelpay_discount) + "**" + stringResource(R.string.sharing_fuelpay_5percent_discount)
        )
    }
}

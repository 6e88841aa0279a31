/*
 * Renders a bus-stop marker: a rounded outlined pill holding a camera icon, the given label and a
 * right arrow, stacked above a bus-station pin image. The pill is a Material Button whose click
 * does nothing, styled through RenbezaButtonDefaults and RenbezaTheme colours.
 */
package app.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose2.drawColoredShadow
import app.resource.ids.DrawableIds
import renbeza.button.RenbezaButtonDefaults
import unnamed.RenbezaTheme

@Composable
fun BusStopIcon(
    modifier: Modifier = Modifier,
    text: String = "타는 곳",
) {
    // The caller's modifier comes first, so the 1dp padding sits inside the bounds the caller
    // sets; children stack from the top and are centred horizontally, putting the pill over the
    // pin.
    Column(
        modifier = modifier.padding(1.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Default elevation is turned off and the shadow comes from drawColoredShadow instead;
        // horizontal-only content padding plus the fixed 32dp height sets the pill's size.
        Button(
            onClick = { /* noop */ },
            elevation = null,
            contentPadding = PaddingValues(horizontal = 8.dp),
            border = RenbezaButtonDefaults.outlinedBorder(
                BorderStroke(
                    1.dp,
                    color = RenbezaTheme.colors.neutral3,
                )
            ).border(enabled = true),
            colors = RenbezaButtonDefaults.outlinedButtonColors(
                backgroundColor = RenbezaTheme.colors.white1
            ),
            shape = RoundedCornerShape(20.dp),
            modifier = Modifier
                .height(32.dp)
                .drawColoredShadow(
                    RenbezaTheme.colors.neutral5,
                    20.dp,
                    3.dp,
                    1.dp,
                ),
        ) {
            // Both icons have a null content description, so the Text is the only label read out.
            Image(
                painter = painterResource(DrawableIds.ic_16_camera_line),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = text,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.caption1B,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(DrawableIds.ic_16_arrow_right_neutral1),
                contentDescription = null
            )
        }
        // The pin sits directly below the pill with no spacing between them.
        Image(
            painter = painterResource(DrawableIds.pin_busstation_focus_navy),
            contentDescription = null
        )
    }
}

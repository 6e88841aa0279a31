/*
 * Shows a round 180 dp guide badge that loops through three exploring images with a crossfade,
 * switching every half second, above a guide message. Tapping anywhere in the outer box calls
 * onClickGuide through throttledClickable, with no press indication. The image index lives in
 * remembered state that a launched coroutine advances, and Crossfade redraws whenever that index
 * changes.
 */
package sharing.main

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import compose.widget.text.RenbezaText
import kotlinx.coroutines.delay
import unnamed.RenbezaTheme
import kotlin.time.Duration.Companion.seconds

@Composable
fun FenteViaGuideSection(
    onClickGuide: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same interaction source is reused across recompositions; with indication
    // set to null, taps give no visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .throttledClickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = onClickGuide
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .size(180.dp, 180.dp)
                .background(
                    color = RenbezaTheme.colors.message,
                    shape = RenbezaTheme.shapes.circle
                )
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp),
        ) {
            // The list is never reassigned, so its size stays three and every index the loop
            // produces stays valid.
            val imageIds by remember {
                mutableStateOf(
                    listOf(
                        DrawableResourceIds.img_exploring_pin,
                        DrawableResourceIds.img_exploring_car,
                        DrawableResourceIds.img_exploring_search,
                    )
                )
            }
            // Kept in remembered state so the position survives recomposition and each change
            // triggers the Crossfade below.
            var currentIndex by remember { mutableIntStateOf(0) }

            // Cycle through the icons every half second.
            LaunchedEffect(Unit) {
                // The first image stays for half a second before the first switch; the Unit key
                // starts this loop once and it runs until the composable leaves composition.
                delay(0.5.seconds)
                while (true) {
                    // Modulo wraps the index back to the start, for example from 2 to (2 + 1) % 3
                    // = 0, which returns to the pin image.
                    currentIndex = (currentIndex + 1) % imageIds.size
                    delay(0.5.seconds)
                }
            }
            // Fades from the previous image to the new one each time currentIndex changes.
            Crossfade(
                targetState = currentIndex,
                label = "IconCrossFade"
            ) { index ->
                Image(
                    painter = painterResource(imageIds[index]),
                    contentDescription = null,
                )
            }
            // Drawn below the image inside the circle, with the 24 dp bottom padding lifting both
            // off the lower edge.
            RenbezaText(
                text = stringResource(StringIds.sharing_home_return_station_selected_guide_message),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.white1,
            )
        }
    }
}

/**
 * Renders the badge inside RenbezaTheme with a click handler that does nothing.
 */
@Preview
@Composable
private fun FenteViaGuideSectionPreview() {
    RenbezaTheme {
        FenteViaGuideSection(onClickGuide = {})
    }
}

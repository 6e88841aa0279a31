/*
 * Shows a loading state: a Lottie animation loaded from a raw resource and looped forever, with a
 * themed message centered beneath it. The caller's modifier sizes and positions the centered
 * Column.
 */
package grouplist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources6.DrawableIds
import app.resources6.StringIds
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun LoadingSection(
    modifier: Modifier = Modifier
) {
    // The composition stays null until the raw resource has been parsed, and LottieAnimation draws
    // nothing while it is null.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(DrawableIds.car_list_loading))
    // Progress restarts at each iteration end and never finishes because iterations is
    // IterateForever.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress }
        )
        // Keeps a fixed 16dp gap between the animation and the message.
        Spacer(Modifier.height(16.dp))
        RenbezaText(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(StringIds.rentcar_select_car_finding_vehicle),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB
        )
    }
}

/**
 * Wraps the section in RenbezaTheme, which the section reads for its colors and typography.
 */
@Composable
private fun LoadingSectionPreview() {
    RenbezaTheme {
        LoadingSection()
    }
}

/*
 * Shows a looping animation loaded from a raw resource, with an optional white caption centred
 * below it, plus a themed preview. The composition is loaded and remembered, and an infinitely
 * repeating animation state drives its progress. Both feed the LottieAnimation inside a centred
 * Column.
 */
package app.buttons

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.resource2.LoadingIds
import app.design.typography.TDesignTheme
import app.design.typography.body1Regular
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LoadingDialogScreen(text: String? = null) {

    // The composition value stays null until the raw resource has been parsed, so the animation
    // has nothing to draw at first.
    val compositionState = rememberLottieComposition(LottieCompositionSpec.RawRes(LoadingIds.loading))

    val animationState = animateLottieCompositionAsState(
        compositionState.value,
        iterations = LottieConstants.IterateForever,
    )

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Progress is passed as a lambda, so it is read when the animation needs it instead of at
        // this call.
        LottieAnimation(
            compositionState.value,
            { animationState.value },
            modifier = Modifier.width(80.dp).height(80.dp)
                .background(color = Color.Transparent)
        )
        // With a null text only the 80.dp animation is shown, as in the preview below.
        text?.let {
            Text(
                text = text,
                modifier=Modifier.padding(top = 8.dp),
                color = Color.White,
                style = body1Regular
            )
        }

    }
}


@Composable
private fun LoadingDialogPreview() {
    TDesignTheme { LoadingDialogScreen() }
}

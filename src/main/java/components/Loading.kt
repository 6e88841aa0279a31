/*
 * Draws a full-screen dim layer that takes touches, with a looping Lottie animation centred on it;
 * callers place it over their content while work is in progress.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.compose2.noRippleSingleClickable
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.kakao.taxi.R

/**
 * The screens' progress overlay: dims the content, swallows touches and loops the loading
 * animation in the middle.
 */
@Composable
fun Loading() {
    // fillMaxSize comes before the click and background modifiers, so both the touch handling and
    // the dim colour cover the whole screen, not just the animation.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .noRippleSingleClickable()
            .background(Color(0x4D000000)),
        contentAlignment = Alignment.Center,
    ) {
        // The composition loads asynchronously, so the delegate is null at first and the animation
        // draws nothing until the raw resource has loaded.
        val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
        // IterateForever keeps it looping as long as the overlay stays in composition; the 80 dp
        // square is centred by the Box's alignment.
        LottieAnimation(
            lottieComposition,
            modifier = Modifier.size(80.dp),
            iterations = LottieConstants.IterateForever,
        )
    }
}

/*
 * Plays a logo Lottie animation across the full width of a scaffold's content area. It takes
 * nothing but a modifier.
 */
package app.booking.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.compose.scaffold.RenbezaScaffold
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.kakao.taxi.R
import unnamed.RenbezaTheme

/**
 * Built once at file level, so every call asks for the same raw resource spec.
 */
private val GEALogoAnim = LottieCompositionSpec.RawRes(R.raw.gea_logo_anim)

@Composable
fun DefaultScreen(
    modifier: Modifier = Modifier,
) {
    RenbezaScaffold(
        modifier = modifier,
        content = {
            val composition = rememberLottieComposition(GEALogoAnim).value
            val animatedProgress by animateLottieCompositionAsState(composition)
            LottieAnimation(
                composition = composition,
                progress = { animatedProgress },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingValues = it),
            )
        },
    )
}

@Preview(showBackground = true)
@Composable
private fun DefaultScreenPreview() {
    RenbezaTheme {
        DefaultScreen()
    }
}

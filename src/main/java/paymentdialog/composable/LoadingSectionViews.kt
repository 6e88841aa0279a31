/*
 * Shows a Lottie animation loaded from a raw resource, looping without end, centered inside a Box
 * that takes the caller's modifier.
 */
package paymentdialog.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.resources8.SoundResources

/**
 *  로딩 Lottie 애니메이션을 가운데에 무한 반복으로 보여주는 View 입니다.
 */
@Composable
internal fun LoadingSection(
    modifier: Modifier = Modifier,
) {
    // The composition loads asynchronously and stays null until ready, and nothing is drawn while
    // it is null.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(SoundResources.t_loading),
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LottieAnimation(
            composition = composition,
            modifier = Modifier.align(Alignment.Center),
            iterations = LottieConstants.IterateForever
        )
    }
}

/*
 * Shows a blocking loading overlay: a translucent black layer filling its parent, with a looping
 * Lottie animation centred above a wait message. It takes no parameters and keeps no state beyond
 * the remembered animation composition, so callers show or hide it simply by including it in
 * composition.
 */
package parking.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.primary2
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.ui.compose2.noRippleSingleClickable
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.kakao.taxi.R

@Composable
fun LoadingWaitOneMinute() {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .noRippleSingleClickable()
                .background(Color(0x4D000000)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The composition loads asynchronously and stays null until ready, during which
        // LottieAnimation draws nothing; remember keeps it across recompositions.
        val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
        // align(Center) overrides the Box's TopStart contentAlignment for this child, so the group
        // sits in the middle of the screen.
        Column(
            modifier = Modifier.wrapContentSize().align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This is centred on its own while the text stays Start-aligned; the column is as wide
            // as the wider of the 80dp animation and the text.
            LottieAnimation(
                lottieComposition,
                modifier = Modifier.size(80.dp).align(Alignment.CenterHorizontally),
                iterations = LottieConstants.IterateForever,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                stringResource(R.string.navi_vertical_parking_pass_register_wait_one_minute),
                color = primary2,
                style = TypographyTokens.body1Regular,
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun PreviewLoadingWaitOneMinute() {
    // The wrapper gives the preview the design theme the overlay is meant to render in.
    TDesignTheme {
        LoadingWaitOneMinute()
    }
}
